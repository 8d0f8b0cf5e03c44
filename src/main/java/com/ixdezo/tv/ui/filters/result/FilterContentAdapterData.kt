/*
 * Groups the source point, chosen variant ids, an optional predefined quick filter and optional
 * sorting into one data class value.
 */
package com.ixdezo.tv.ui.filters.result

import com.ixdezo.android.domain.model.filter.QuickFilter
import com.ixdezo.tv.ui.filters.SourcePoint
import tv.oneplusone.core.model.filter.Sorting

data class FilterContentAdapterData(
    val sourcePoint: SourcePoint,
    val selectedVariantIds: List<String>,
    val quickFilter: QuickFilter.Predefined?,
    val sorting: Sorting?
)
