/*
 * Saves the pending SearchResult to history on the io scheduler. When the save reports true, it
 * clears the pending result, but only if no other caller has replaced it in the meantime. The
 * clearing step and setSearchResult share this object's monitor.
 */
package com.ixdezo.tv.ui.search.usecase

import com.brimetec.domain.model.search.SearchResult
import com.brimetec.domain.search.SearchRepository
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

class UpdateHistoryUseCase constructor(
    private val repository: SearchRepository, @Volatile private var searchResult: SearchResult? = null
) {

    fun execute(): Single<Boolean> {
        // With nothing pending, the returned Single never emits.
        val result = searchResult ?: return Single.never()
        return repository.saveInHistory(result)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSuccess {
                if (it) {
                    synchronized(this@UpdateHistoryUseCase) {
                        if (searchResult === result) {
                            setSearchResult(null)
                        }
                    }
                }
            }
    }

    @Synchronized
    fun setSearchResult(result: SearchResult?) {
        searchResult = result
    }
}
