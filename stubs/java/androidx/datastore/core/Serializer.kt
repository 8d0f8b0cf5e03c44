// Stand-in for AndroidX DataStore (androidx.datastore.core.Serializer): reads and writes the
// value of a DataStore's file, and gives the value of a missing file.
package androidx.datastore.core

import java.io.InputStream
import java.io.OutputStream

interface Serializer<T> {
    val defaultValue: T

    suspend fun readFrom(input: InputStream): T

    suspend fun writeTo(t: T, output: OutputStream)
}
