/*
 * Fills a leanback row with search history from the LiveData held by SearchState.HistoryResult.
 * The data is only observed once o() is called while the LiveData has no observers. Each non-empty
 * emission goes to A with SearchResultDiffCallback. The show-more item is passed to x when
 * super.o() exceeds ten, and to s when exactly ten results arrive.
 */
package com.ixdezo.tv.ui.search.history.adapter

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import com.ixdezo.tv.ui.search.model.SearchState
import com.brimetec.domain.model.content.ShowMoreVerticalItem
import com.ixdezo.tv.ui.search.model.SearchResult
import com.brimetec.domain.navigation.GroupId

class HistoryCarouselAdapter(
    presenterSelector: Presenter,
    private val historyItemCallback: HistoryItemCallback,
    private val historyRepository: SearchState.HistoryResult
) : ArrayObjectAdapter(presenterSelector) {

    /**
     * Built on first use and then reused, so x and s receive the same instance across emissions.
     */
    private val showMoreItem by lazy { ShowMoreVerticalItem(GroupId("history"), historyRepository.title) }

    private fun loadHistory() {
        historyRepository.data
            .observe(historyItemCallback.provideLifecycleOwner()) { results -> handleHistoryResults(results) }
    }

    private fun handleHistoryResults(fetchedResults: List<SearchResult>?) {
        // Null or empty emissions are ignored, and the row keeps its current items.
        fetchedResults?.takeUnless(List<*>::isEmpty)?.let { results ->
            if (super.o() > 10) {
                x(showMoreItem)
            }

            val combined = results
            A(combined, SearchResultDiffCallback())
            // A full page of history gets a "show more" item appended
            if (combined.size == 10) {
                s(showMoreItem)
            }
        }
    }

    override fun o(): Int {
        // The check is on the LiveData itself, so any other observer of the same data also stops
        // this adapter from registering its own.
        if (!historyRepository.data.hasObservers()) {
            loadHistory()
        }
        return super.o()
    }

    /**
     * a treats items as the same when timeAdd matches, and b when assetId matches. Both casts
     * assume every compared item is a SearchResult.
     */
    class SearchResultDiffCallback : DiffCallback<Any>() {
        override fun a(oldItem: Any, newItem: Any): Boolean =
            hasSameTimeAdd(oldItem as SearchResult, newItem as SearchResult)

        override fun b(oldItem: Any, newItem: Any): Boolean =
            hasSameAssetId(oldItem as SearchResult, newItem as SearchResult)

        fun hasSameTimeAdd(old: SearchResult, new: SearchResult): Boolean = old.timeAdd == new.timeAdd
        fun hasSameAssetId(old: SearchResult, new: SearchResult): Boolean =
            old.assetId == new.assetId
    }
}
