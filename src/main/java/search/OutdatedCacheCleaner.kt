package search

import Cg.a_2
import com.brimetec.data.search.local.SearchLocalSource
import java.util.concurrent.TimeUnit
import qg.v_2

class OutdatedCacheCleaner(private val localSource: SearchLocalSource) {

    fun clearOutdated() = v_2.C { deleteOutdated() }
        .K { onErrorReturn() }
        .U(a_2.c())
        .H(a_2.c())

    private fun deleteOutdated(): Int {
        // The cutoff is now minus 30 days. A run on day 40 passes a cutoff at day 10.
        val deleteMillis = System.currentTimeMillis() - retentionMillis()
        return localSource.deleteOutdated(deleteMillis)
    }

    private fun retentionMillis(): Long = TimeUnit.DAYS.toMillis(30)

    // -1 marks a failed cleanup
    private fun onErrorReturn() = -1

}
