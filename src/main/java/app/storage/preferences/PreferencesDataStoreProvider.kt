package app.storage.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/** The keys the settings are kept under in the app's preference store. */
object PreferencesDataStoreProvider {
    fun startPageKey(): Preferences.Key<String> = stringPreferencesKey("start_page")
}
