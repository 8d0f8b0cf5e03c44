/*
 * Persists two player debug switches as booleans in a preferences DataStore, exposing each as a
 * Flow that reads false while unset, with suspending setters that write the matching key.
 */
package com.ixdezo.tv.ui.settings.preferences.player

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import storage.getPreferencesDataStore

class PlayerDebugViewDebugViewDataStoreImpl(context: Context) : PlayerDebugViewPreferences {
    private val dataStore: DataStore<Preferences> = getPreferencesDataStore(context)
    companion object {
        // The getter and setter of each flag pair must share one key.
        private val PLAYER_DEBUG_VIEW_KEY = booleanPreferencesKey("debug_player_view_key")
        private val LOG_PLAYER_EVENTS_KEY = booleanPreferencesKey("log_player_events_key")
    }

    /**
     * Reads the key written by setPlayerLogPlayerEvents, so this flow follows that setter despite
     * its name.
     */
    override fun isLogPlayerViewEnabled(): Flow<Boolean> {
        return dataStore.data.map { preferences ->
            preferences[LOG_PLAYER_EVENTS_KEY] ?: false
        }
    }

    override suspend fun setPlayerDebugViewEnabled(isEnabled: Boolean) {
        // Suspends until the edit is written; collectors of isPlayerDebugViewEnabled then get the
        // new value.
        dataStore.edit { preferences ->
            preferences[PLAYER_DEBUG_VIEW_KEY] = isEnabled
        }

    }

    override fun isPlayerDebugViewEnabled(): Flow<Boolean> {
        return dataStore.data.map { preferences ->
            preferences[PLAYER_DEBUG_VIEW_KEY] ?: false
        }
    }

    override suspend fun setPlayerLogPlayerEvents(isEnabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[LOG_PLAYER_EVENTS_KEY] = isEnabled
        }
    }
}
