/*
 * Keeps the chosen start page in the app preference store as its string id, with Main as the value
 * when nothing is stored. Reads and the observed flow go through StartPageConverter, so they give
 * StartPageOption values. Saving first records the choice in memory, then reports it as the
 * start_page user property, and only then writes the id.
 */
package com.ixdezo.tv.ui.settings.preferences.startpage

import androidx.datastore.preferences.core.Preferences
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import converter.ValueConverter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import option.TitledItem
import preference.PreferenceHandler
import resources.ResourceProvider
import app.storage.preferences.AppPreferenceStore
import app.storage.preferences.PreferencesDataStoreProvider

class StartPagePreferences(
    private val preferencesDataStore: AppPreferenceStore,
    private val analyticsManager: AnalyticsEventTracker,
    resourcesProvider: ResourceProvider
) : PreferenceHandler {
    override val preferenceKey: Preferences.Key<String> = PreferencesDataStoreProvider.startPageKey()
    override val defaultValue: StartPageOption = StartPageOption.Main
    /**
     * Holds only the last value saved through this instance. It starts at Main, and neither reads
     * nor the flow update it.
     */
    var currentStartPage: StartPageOption = defaultValue
    override val converter: ValueConverter = StartPageConverter(resourcesProvider)

    /**
     * The cast means any TitledItem that is not a StartPageOption throws.
     */
    override suspend fun saveValue(value: TitledItem) =
        persistStartPage(preference = value as StartPageOption)

    override suspend fun getCurrentValue(): Any? {
        return converter.fromStored(
            preferencesDataStore.get(preferenceKey, defaultValue.id)
        )
    }

    override fun observeValue(): Flow<Any?> = preferencesDataStore
        .observe(preferenceKey, defaultValue.id)
        .map { converter.fromStored(it) }

    suspend fun persistStartPage(preference: StartPageOption) {
        currentStartPage = preference
        // Main.run only supplies the receiver that the member extension needs. The value sent
        // comes from preference; for example, OnlineTV sends LIVE_CHANNELS.
        analyticsManager.setUserProperties(
            mapOf("start_page" to StartPageOption.Main.run { preference.toRemoteValue() })
        )
        preferencesDataStore.put(preferenceKey, converter.toStored(preference) as String)
    }
}
