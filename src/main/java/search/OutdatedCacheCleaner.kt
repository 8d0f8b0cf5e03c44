/*
 * Passes a cutoff thirty days in the past to the local search source's deleteOutdated on the io
 * scheduler, emitting its returned count.
 */
package search

import com.brimetec.data.search.local.SearchLocalSource
import java.util.concurrent.TimeUnit
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class OutdatedCacheCleaner(private val localSource: SearchLocalSource) {

    fun clearOutdated() = Single.fromCallable { deleteOutdated() }
        .onErrorReturn { onErrorReturn() }
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())

    private fun deleteOutdated(): Int {
        // For example, at 3,000,000,000 ms the cutoff is 3,000,000,000 minus 2,592,000,000, which
        // is 408,000,000.
        val deleteMillis = System.currentTimeMillis() - retentionMillis()
        return localSource.deleteOutdated(deleteMillis)
    }

    private fun retentionMillis(): Long = TimeUnit.DAYS.toMillis(30)

    // -1 marks a failed cleanup
    private fun onErrorReturn() = -1

}
