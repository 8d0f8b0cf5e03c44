package search

import Cg.a_2
import com.ixdezo.tv.ui.search.repository.SearchRepository

class PredictiveSearchUseCase(
    private val searchRepository: SearchRepository
) {

    /**
     * At most 100 suggestions are requested per query.
     */
    fun search(query: String) = searchRepository.predictiveSearch(query, limit = 100, true)
        .U(a_2.c())

}
