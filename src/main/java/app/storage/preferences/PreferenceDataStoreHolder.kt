/*
 * Declares the named Preferences DataStore. The delegate keeps one instance per process, as
 * DataStore requires for each file.
 */
package app.storage.preferences

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.preferencesDataStore: DataStore<Preferences> by preferencesDataStore(name = "preferences_data_store")
