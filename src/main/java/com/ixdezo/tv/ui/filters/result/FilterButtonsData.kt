/*
 * Bundles the filter list, sorting, the predefined quick filters and the one currently selected
 * into one value; filterList and sorting may be null.
 */
package com.ixdezo.tv.ui.filters.result

import com.ixdezo.android.domain.model.filter.Filter
import com.ixdezo.android.domain.model.filter.QuickFilter
import tv.oneplusone.core.model.filter.Sorting

data class FilterButtonsData(
    val filterList: List<Filter>?,
    val sorting: Sorting?,
    val predefinedQuickFilters: List<QuickFilter.Predefined>,
    val selectedPredefinedQuickFilter: QuickFilter.Predefined?
)
