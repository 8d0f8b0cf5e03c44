/*
 * Keeps the last search result and resubmits it to the repository on demand, forgetting it once
 * the repository reports success.
 */
package search

import io.reactivex.schedulers.Schedulers
import com.ixdezo.tv.ui.search.model.SearchResult
import com.ixdezo.tv.ui.search.repository.SearchRepository
import io.reactivex.Single

class LastSearchResultCache(
    private val searchRepository: SearchRepository,
    private var lastResult: SearchResult? = null
) {

    fun setLastResult(lastResult: SearchResult?) {
        this.lastResult = lastResult
    }

    fun loadResults(): Single<Boolean> {
        // With nothing stored, the returned Single never emits, so subscribers wait indefinitely.
        val result = lastResult ?: return Single.never()
        return searchRepository.getSearchResultPage(result)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSuccess { clearOnSuccess(it) }
    }

    /**
     * A false result keeps the stored value, so a later loadResults call retries it.
     */
    private fun clearOnSuccess(success: Boolean) = if (success) {
        lastResult = null
    } else Unit

}
