package com.ixdezo.tv.ui.settings.preferences.trailer

import androidx.datastore.preferences.core.stringPreferencesKey
import app.storage.preferences.AppPreferenceStore
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import resources.ResourceProvider

/** Whether trailers play by themselves on the home screen. */
sealed class AutoPlayTrailerMode(val id: String) {
    data object On : AutoPlayTrailerMode("auto_play_on")
    data object Off : AutoPlayTrailerMode("auto_play_off")
}

fun isAutoPlayEnabled(mode: Any?): Boolean = mode is AutoPlayTrailerMode.On

/** The trailer auto-play setting kept in the app's preference store; on until turned off. */
class AutoPlayTrailerPreferences(
    private val preferencesDataStore: AppPreferenceStore,
    private val resourcesProvider: ResourceProvider,
    private val analyticsManager: AnalyticsEventTracker,
) {
    private val key = stringPreferencesKey("auto_play_trailer")

    var mode: AutoPlayTrailerMode = AutoPlayTrailerMode.On
        private set

    suspend fun getCurrentValue(): AutoPlayTrailerMode {
        val id = preferencesDataStore.get(key, AutoPlayTrailerMode.On.id)
        return (if (id == AutoPlayTrailerMode.Off.id) AutoPlayTrailerMode.Off else AutoPlayTrailerMode.On).also { mode = it }
    }
}
