package search

import Cg.a_2
import com.ixdezo.tv.ui.search.model.SearchResult
import com.ixdezo.tv.ui.search.repository.SearchRepository
import qg.v_2

class LastSearchResultCache(
    private val searchRepository: SearchRepository,
    private var lastResult: SearchResult? = null
) {

    fun setLastResult(lastResult: SearchResult?) {
        this.lastResult = lastResult
    }

    fun loadResults(): v_2<Boolean> {
        // With no stored result, the repository is never called.
        val result = lastResult ?: return v_2.G()
        return searchRepository.getSearchResultPage(result)
            .U(a_2.c())
            .H(a_2.c())
            .t { clearOnSuccess(it) }
    }

    /**
     * Only a true result clears the stored value. On false it stays, so the next loadResults
     * repeats the request.
     */
    private fun clearOnSuccess(success: Boolean) = if (success) {
        lastResult = null
    } else Unit

}
