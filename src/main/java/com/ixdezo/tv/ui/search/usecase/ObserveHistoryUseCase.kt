package com.ixdezo.tv.ui.search.usecase

import Cg.a_2
import androidx.lifecycle.LiveData
import com.ixdezo.tv.ui.search.model.SearchResult
import com.ixdezo.tv.ui.search.repository.SearchRepository
import qg.v_2
import qg.z_2

class ObserveHistoryUseCase(
    private val searchRepository: SearchRepository,
    private val historyLimit: Int
) {

    private fun resolveHistory(count: Int): z_2<LiveData<List<SearchResult>>> {
        // A zero count ends with NoHistoryError, so no LiveData is built for an empty history.
        if (count == 0) {
            return v_2.u(NoHistoryError())
        }
        return v_2.E(searchRepository.observeSearchCount(historyLimit))
    }

    fun observeHistory(): v_2<LiveData<List<SearchResult>>> =
        searchRepository.getSearchHistory()
            .x { resolveHistory(it) }
            .H(a_2.c())

    /**
     * Marks an empty history, kept apart from other errors.
     */
    class NoHistoryError : Throwable()

    companion object {

        // The repository is shared while each caller picks its own limit.
        class Factory(private val searchRepository: SearchRepository) {
            fun create(limit: Int): ObserveHistoryUseCase =
                ObserveHistoryUseCase(searchRepository, limit)
        }
    }
}
