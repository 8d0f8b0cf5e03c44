// Stand-in for AndroidX DataStore (androidx.datastore.core.CorruptionHandler): gives the value
// that replaces an unreadable file.
package androidx.datastore.core

interface CorruptionHandler<T> {
    suspend fun handleCorruption(ex: CorruptionException): T
}
