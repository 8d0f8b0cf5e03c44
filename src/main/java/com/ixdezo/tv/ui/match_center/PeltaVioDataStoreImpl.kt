/*
 * Stores one boolean in the preferences DataStore: loadMatches writes it, loadMatchDetails streams
 * it and loadHighlights reads its current value once.
 */
package com.ixdezo.tv.ui.match_center

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import storage.getPreferencesDataStore

/** Keeps the match centre's "show scores" choice in the app's preferences store. */
class PeltaVioDataStoreImpl(context: Context) : PeltaVioDataSource {
    private val dataStore: DataStore<Preferences> = getPreferencesDataStore(context)

    companion object {
        private val SHOW_SCORE_KEY = booleanPreferencesKey("match_center_show_score")
    }

    /**
     * A key that was never written reads as false, both in this stream and in loadHighlights.
     */
    override suspend fun loadMatchDetails(): Flow<Boolean> =
        dataStore.data.map { it[SHOW_SCORE_KEY] ?: false }

    override suspend fun loadMatches(flag: Boolean) {
        // edit suspends until the change is written, so a loadHighlights call after it returns
        // sees the new value.
        dataStore.edit { it[SHOW_SCORE_KEY] = flag }
    }

    override suspend fun loadHighlights(): Boolean = loadMatchDetails().first()
}
