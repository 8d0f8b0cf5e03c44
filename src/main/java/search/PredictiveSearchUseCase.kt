/*
 * Runs a predictive search for the query on the io scheduler, passing 100 and true unchanged to
 * the repository.
 */
package search

import io.reactivex.schedulers.Schedulers
import com.ixdezo.tv.ui.search.repository.SearchRepository

class PredictiveSearchUseCase(
    private val searchRepository: SearchRepository
) {

    fun search(query: String) = searchRepository.predictiveSearch(query, 100, true)
        .subscribeOn(Schedulers.io())

}
