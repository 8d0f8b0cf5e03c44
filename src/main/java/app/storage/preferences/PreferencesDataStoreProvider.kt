package app.storage.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.ixdezo.tv.App

/** The keys the settings are kept under in the app's preference store. */
object PreferencesDataStoreProvider {
    fun startPageKey(): Preferences.Key<String> = stringPreferencesKey("start_page")

    /** The app's one preference store. */
    fun getDataStore(): DataStore<Preferences> = App.context.preferencesDataStore
}
