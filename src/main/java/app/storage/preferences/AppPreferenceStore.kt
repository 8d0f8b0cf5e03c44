/*
 * Gives PreferenceDataStoreImpl its DataStore from the shared Context extension, so this store
 * reads and writes the one preferences file.
 */
package app.storage.preferences

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.ixdezo.tv.base.datastore.PreferenceDataStoreImpl

class AppPreferenceStore(
    private val context: Context
) : PreferenceDataStoreImpl() {

    override val dataStore: DataStore<Preferences> = context.preferencesDataStore
}
