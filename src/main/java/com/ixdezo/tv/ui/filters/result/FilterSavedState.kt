/*
 * Typed read accessors on SavedStateHandle for the filter list, the predefined quick filter and
 * the source point, each read under a fixed key.
 */
package com.ixdezo.tv.ui.filters.result

import androidx.lifecycle.SavedStateHandle
import com.ixdezo.android.domain.model.filter.QuickFilter
import com.ixdezo.tv.ui.filters.SourcePoint

val SavedStateHandle.filterList: ArrayList<*>?
    get() = this.get<ArrayList<*>>("filter_list")

val SavedStateHandle.predefinedQuickFilter: QuickFilter.Predefined?
    get() = this.get<QuickFilter.Predefined>("predefined_quick_filter")

/**
 * The result is never null: when the key is missing, the accessor falls back to SourcePoint.Search
 * carrying a message.
 */
val SavedStateHandle.sourcePoint: SourcePoint
    get() = this.get<SourcePoint>("source_point")
        ?: SourcePoint.Search("SavedStateHandle ARG_SOURCE_POINT is null")
