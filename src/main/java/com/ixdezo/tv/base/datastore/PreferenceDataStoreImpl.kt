/*
 * Wraps a subclass-supplied preferences DataStore in key-typed calls: get reads one snapshot,
 * observe keeps emitting, and put edits; getPreferenceValue and setPreferenceValue only forward to
 * get and put.
 */
package com.ixdezo.tv.base.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** Typed reads and writes of one preferences data store; a missing key reads as its default. */
abstract class PreferenceDataStoreImpl {
    abstract val dataStore: DataStore<Preferences>

    /**
     * Suspends until the store emits its first snapshot; an absent key, e.g. with default 0,
     * returns 0.
     */
    suspend fun <T> get(key: Preferences.Key<T>, defaultValue: T): T = dataStore.data.first()[key] ?: defaultValue

    suspend fun <T> put(key: Preferences.Key<T>, value: T) {
        dataStore.edit { it[key] = value }
    }

    /**
     * Re-emits on every store change, giving the default while the key is absent.
     */
    fun <T> observe(key: Preferences.Key<T>, defaultValue: T): Flow<T> = dataStore.data.map { it[key] ?: defaultValue }

    suspend fun <T> getPreferenceValue(key: Preferences.Key<T>, defaultValue: T): T = get(key, defaultValue)

    suspend fun <T> setPreferenceValue(key: Preferences.Key<T>, value: T) = put(key, value)
}
