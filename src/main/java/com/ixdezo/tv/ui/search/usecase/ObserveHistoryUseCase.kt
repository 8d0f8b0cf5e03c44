/*
 * Checks that any search history exists before handing out a live view of it. If the count is
 * zero, observeHistory fails with NoHistoryError. Otherwise it emits the repository's LiveData
 * limited to historyLimit, with downstream work moved to the IO scheduler. The nested Factory
 * binds the repository so that each instance can be created with its own limit.
 */
package com.ixdezo.tv.ui.search.usecase

import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.LiveData
import com.ixdezo.tv.ui.search.model.SearchResult
import com.ixdezo.tv.ui.search.repository.SearchRepository
import io.reactivex.Single
import io.reactivex.SingleSource

class ObserveHistoryUseCase(
    private val searchRepository: SearchRepository,
    private val historyLimit: Int
) {

    /**
     * A count of 0 gives NoHistoryError. A count of 5 gives LiveData limited to historyLimit,
     * where -1 makes the repository load the whole history.
     */
    private fun resolveHistory(count: Int): SingleSource<LiveData<List<SearchResult>>> {
        if (count == 0) {
            return Single.error(NoHistoryError())
        }
        return Single.just(searchRepository.observeSearchCount(historyLimit))
    }

    fun observeHistory(): Single<LiveData<List<SearchResult>>> =
        searchRepository.getSearchHistory()
            .flatMap { resolveHistory(it) }
            .observeOn(Schedulers.io())

    class NoHistoryError : Throwable()

    companion object {

        // Holds the repository so each create call differs only in the limit passed.
        class Factory(private val searchRepository: SearchRepository) {
            fun create(limit: Int): ObserveHistoryUseCase =
                ObserveHistoryUseCase(searchRepository, limit)
        }
    }
}
