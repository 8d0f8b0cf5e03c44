// Stand-in for AndroidX DataStore (androidx.datastore.preferences.preferencesDataStore): the
// Context property whose value is the preferences DataStore of
// files/datastore/<name>.preferences_pb.
package androidx.datastore.preferences

import android.content.Context
import androidx.datastore.core.CorruptionHandler
import androidx.datastore.core.DataStore
import androidx.datastore.core.FileDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesSerializer
import java.io.File
import kotlin.properties.ReadOnlyProperty

/**
 * Has no migrations or scope parameters; delegates for one name share a single store.
 */
fun preferencesDataStore(
    name: String,
    corruptionHandler: CorruptionHandler<Preferences>? = null
): ReadOnlyProperty<Context, DataStore<Preferences>> = ReadOnlyProperty { context, _ ->
    FileDataStore.of(
        File(context.applicationContext.filesDir, "datastore/$name.preferences_pb"),
        PreferencesSerializer,
        corruptionHandler
    )
}
