/*
 * Recovers from DataStore corruption by returning whatever value the supplied function builds from
 * the exception, so reading can continue.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

internal class ReplaceFileCorruptionHandler<T>(
    private val produceNewData: (CorruptionException) -> T
) : CorruptionHandler<T> {
    override suspend fun handleCorruption(exception: CorruptionException): T {
        return produceNewData.invoke(exception)
    }
}
