// Stand-in for AndroidX DataStore (androidx.datastore.dataStore): the Context property whose
// value is the DataStore of files/datastore/<fileName>.
package androidx.datastore

import android.content.Context
import androidx.datastore.core.CorruptionHandler
import androidx.datastore.core.DataStore
import androidx.datastore.core.FileDataStore
import androidx.datastore.core.Serializer
import java.io.File
import kotlin.properties.ReadOnlyProperty

fun <T> dataStore(
    fileName: String,
    serializer: Serializer<T>,
    corruptionHandler: CorruptionHandler<T>? = null
): ReadOnlyProperty<Context, DataStore<T>> = ReadOnlyProperty { context, _ ->
    FileDataStore.of(File(context.applicationContext.filesDir, "datastore/$fileName"), serializer, corruptionHandler)
}
