package storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.storage.preferences.preferencesDataStore

/** The app's one preferences store, shared by the settings that keep flags there. */
fun getPreferencesDataStore(context: Context): DataStore<Preferences> = context.preferencesDataStore
