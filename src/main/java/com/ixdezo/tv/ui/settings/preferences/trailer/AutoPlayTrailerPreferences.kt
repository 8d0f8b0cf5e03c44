package com.ixdezo.tv.ui.settings.preferences.trailer

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.storage.preferences.AppPreferenceStore
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import converter.ValueConverter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import option.TitledItem
import preference.PreferenceHandler
import resources.ResourceProvider

/** Whether trailers play by themselves on the home screen. */
sealed class AutoPlayTrailerMode(override val id: String, override val titleRes: Int) : TitledItem {
    override val iconRes: Int get() = 0
    override val title: String? get() = null
    data object On : AutoPlayTrailerMode("auto_play_on", R.string.setting_on)
    data object Off : AutoPlayTrailerMode("auto_play_off", R.string.setting_off)
}

fun isAutoPlayEnabled(mode: Any?): Boolean = mode is AutoPlayTrailerMode.On

/** The trailer auto-play setting kept in the app's preference store; on until turned off. */
class AutoPlayTrailerPreferences(
    private val preferencesDataStore: AppPreferenceStore,
    private val resourcesProvider: ResourceProvider,
    private val analyticsManager: AnalyticsEventTracker,
) : PreferenceHandler {
    override val preferenceKey: Preferences.Key<String> = stringPreferencesKey("auto_play_trailer")
    override val defaultValue: AutoPlayTrailerMode = AutoPlayTrailerMode.On
    /** Stored id to mode; any id but Off's reads as On. */
    override val converter: ValueConverter = object : ValueConverter {
        override fun fromStored(value: Any): Any = if (value == AutoPlayTrailerMode.Off.id) AutoPlayTrailerMode.Off else AutoPlayTrailerMode.On
        override fun toStored(value: Any): Any = (value as AutoPlayTrailerMode).id
    }

    var mode: AutoPlayTrailerMode = AutoPlayTrailerMode.On
        private set

    /** The mode last read or saved; the home screen reads it as currentValue. */
    val currentValue: AutoPlayTrailerMode get() = mode

    /** The stored mode, as it changes. */
    val changes: Flow<Any> get() = observeValue().map { it ?: defaultValue }

    /** Reads the stored mode into currentValue. */
    suspend fun load() {
        getCurrentValue()
    }

    override suspend fun getCurrentValue(): AutoPlayTrailerMode =
        (converter.fromStored(preferencesDataStore.get(preferenceKey, defaultValue.id)) as AutoPlayTrailerMode).also { mode = it }

    override fun observeValue(): Flow<Any?> =
        preferencesDataStore.observe(preferenceKey, defaultValue.id).map { converter.fromStored(it) }

    override suspend fun saveValue(value: TitledItem) {
        mode = value as AutoPlayTrailerMode
        preferencesDataStore.put(preferenceKey, value.id)
    }
}
