/*
 * Supplies a ConnectionDataStore, building a new LostConnectionDataStoreImpl from the given
 * Context on every call.
 */
package app.connection

import android.content.Context
import com.selletix.popcornsdk.internetconnection.datastore.core.connectivity.LostConnectionDataStoreImpl
import connectivity.ConnectionDataStore

class ConnectionProvider {
    fun provideConnectionDataStore(context: Context): ConnectionDataStore {
        return LostConnectionDataStoreImpl(context)
    }
}
