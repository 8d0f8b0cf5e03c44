/*
 * Models what search displays as a sealed set of states, each reporting through isEmpty whether it
 * has results. History pairs optional past searches with popular content, All groups three
 * filtered lists, and Empty and Hint always report empty. HistoryResult reads its LiveData at call
 * time, so its emptiness can change after the state is built.
 */
package com.ixdezo.tv.ui.search.model

import androidx.lifecycle.LiveData
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import kotlin.random.Random

sealed class SearchState {
    /**
     * Each instance gets its own random value; it is outside the data class constructors, so
     * subclass equals and hashCode ignore it.
     */
    private val randomId = Random.nextInt()
    abstract val isEmpty: Boolean

    data class HistoryResult(
        val title: String,
        val data: LiveData<List<SearchResult>>
    ) : SearchState() {
        /**
         * True only when data.getValue() yields a non-null empty list; a null value counts as not empty.
         */
        override val isEmpty: Boolean
            get() = data.getValue()?.isEmpty() == true
    }

    data class PopularResult(
        val title: String,
        val categoryType: SearchFilter.CategoryModel.Type,
        val data: List<VodGridPreview>
    ) : SearchState() {
        override val isEmpty: Boolean
            get() = data.isEmpty()

        companion object {
            // Builds a new instance on every access.
            val empty: PopularResult
                get() = PopularResult("", SearchFilter.CategoryModel.Type.MOVIES_AND_SERIES, emptyList())
        }
    }

    data class History(
        val history: HistoryResult?,
        val popular: PopularResult
    ) : SearchState() {
        /**
         * A missing history counts as empty; popular content never affects the result.
         */
        override val isEmpty: Boolean
            get() = history?.isEmpty ?: true
    }

    data class FilteredResult(
        val title: String,
        val categoryType: SearchFilter.CategoryModel.Type,
        val data: List<SearchResult>
    ) : SearchState() {
        override val isEmpty: Boolean
            get() = data.isEmpty()
    }

    data class All(
        val moviesAndSeries: FilteredResult,
        val castAndCrew: FilteredResult,
        val channels: FilteredResult
    ) : SearchState() {
        // Channels are not taken into account
        override val isEmpty: Boolean
            get() = moviesAndSeries.isEmpty && castAndCrew.isEmpty
    }

    data class Empty(
        val title: String,
        val subtitle: String,
        val popular: PopularResult
    ) : SearchState() {
        override val isEmpty: Boolean
            get() = true
    }

    data class Hint(val message: String) : SearchState() {
        override val isEmpty: Boolean
            get() = true
    }
}
