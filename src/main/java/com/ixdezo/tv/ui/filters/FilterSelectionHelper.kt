package com.ixdezo.tv.ui.filters

import com.ixdezo.android.domain.model.filter.Filter
import com.ixdezo.android.domain.model.filter.FilterVariant

/** Reads a filter's selection as the selection screen leaves it (variant id to chosen). */
object FilterSelectionHelper {
    fun hasSelection(filter: Filter, selectionMap: Map<String, Boolean>): Boolean = selectedVariant(filter, selectionMap) != null

    /** The first chosen variant of the filter, pinned ones first. */
    fun selectedVariant(filter: Filter, selectionMap: Map<String, Boolean>): FilterVariant? =
        (filter.pinnedVariants + filter.variants).firstOrNull { selectionMap[it.id] == true }
}
