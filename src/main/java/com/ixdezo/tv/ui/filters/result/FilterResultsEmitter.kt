/*
 * Posts a one-shot event when a request has no applied filters and finds no rows. applyFilters
 * makes that check and posts the event. computeFilterHash tags the event with a hash of the
 * request: it joins the filter strings, quick filter id, sorting id and sort order and passes them
 * to FilterUtils.hash with "SHA-256". Observers read the events through getNoFilterResultsEvent.
 */
package com.ixdezo.tv.ui.filters.result

import androidx.lifecycle.LiveData
import com.ixdezo.android.domain.model.filter.QuickFilter
import com.ixdezo.tv.ui.filters.FilterUtils
import app.livedata.AvailableOrderLiveData
import tv.oneplusone.core.model.filter.Sorting

class FilterResultsEmitter {

    private val noFilterResultsEvent = AvailableOrderLiveData<NoFilterResultsEvent>()

    fun getNoFilterResultsEvent(): LiveData<NoFilterResultsEvent> {
        return noFilterResultsEvent
    }

    fun applyFilters(
        appliedFiltersCount: Int,
        foundRowsCount: Int,
        filterList: List<String>?,
        quickFilter: QuickFilter.Predefined?,
        sorting: Sorting?,
        sortOrder: String
    ): Boolean {
        // The event is posted only when both counts are zero, and then the method returns true. In
        // every other case nothing is posted and it returns false.
        return if (appliedFiltersCount == 0 && foundRowsCount == 0) {
            val resultHash = computeFilterHash(filterList, quickFilter, sorting, sortOrder)
            val currentEvent = NoFilterResultsEvent(resultHash)
            noFilterResultsEvent.postValue(currentEvent)
            true
        } else {
            false
        }
    }

    private fun computeFilterHash(
        filterList: List<String>?,
        quickFilter: QuickFilter.Predefined?,
        sorting: Sorting?,
        sortOrder: String
    ): String {
        val builder = StringBuilder()
        // Parts are joined with no separator, and a null list or null id adds nothing. So a null
        // filterList and an empty one give the same hash.
        filterList?.forEach { filterItem ->
            builder.append(filterItem)
        }
        quickFilter?.id?.let(builder::append)
        sorting?.id?.let(builder::append)
        builder.append(sortOrder)
        return FilterUtils.hash(builder.toString(), "SHA-256")
    }
}
