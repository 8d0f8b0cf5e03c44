/*
 * Tracks which variants of a Filter are selected and reports each change to the listener. setup
 * has to run first: it stores the filter and its multi-selection flag, and it builds the id-keyed
 * map only on the first call. toggle, deselect and isSelected then work on that map. In
 * single-selection mode, toggle first deselects every currently selected variant, gathered into
 * one reused list, and then selects the new one.
 */
package com.ixdezo.tv.ui.filters.selection

import androidx.lifecycle.LifecycleObserver
import com.ixdezo.android.domain.model.filter.Filter
import com.ixdezo.android.domain.model.filter.FilterVariant

class FilterSelectionTracker(
    filterSelectedListener: FilterSelectedListener
) : LifecycleObserver {
    interface FilterSelectedListener {
        fun onVariantSelectionChanged(variant: FilterVariant, isSelected: Boolean)
    }

    private val listener: FilterSelectedListener = filterSelectedListener
    /**
     * This is overwritten by each setup call even though the map is not rebuilt, so a later filter
     * changes the mode but not the stored state.
     */
    private var multiSelectionEnabled = true
    private var filter: Filter? = null
    /**
     * Keys are variant ids and a true value means selected. A deselected variant has its key
     * removed rather than set to false.
     */
    private var selectionMap: MutableMap<String, Boolean>? = null
    private val selectedList by lazy {
        createSelectedList()
    }

    val selectionMapData: Map<String, Boolean>
        get() = requireSelectionMap()

    fun setup(filter: Filter) {
        this.filter = filter
        multiSelectionEnabled = filter.isMultiSelectionEnabled
        // The selection state is built only once and kept across later setups
        selectionMap ?: run {
            selectionMap = buildSelectionMap(filter)
        }
    }

    fun toggle(filterVariant: FilterVariant) {
        val selectionMap = requireSelectionMap()
        val filter = requireFilter()
        // Example in single-selection mode with A selected: toggling B clears A and reports (A,
        // false), then stores B and reports (B, true). Toggling A again instead takes this branch
        // and reports (A, false).
        if (selectionMap[filterVariant.id] == true) {
            deselect(filterVariant)
        } else {
            // In single selection mode the previous choice is cleared first
            if (!multiSelectionEnabled) {
                deselectOthers(filter, selectionMap)
            }
            selectionMap[filterVariant.id] = true
            notifyListener(filterVariant, true)
        }
    }

    fun isSelected(filterVariant: FilterVariant) = requireSelectionMap()[filterVariant.id] ?: false

    fun deselect(filterVariant: FilterVariant) {
        val selectionMap = requireSelectionMap()
        // The listener runs before the key is removed, so reading selectionMapData from the
        // callback still shows the variant as selected.
        notifyListener(filterVariant, false)
        selectionMap.remove(filterVariant.id)
    }

    /**
     * A variant listed in both variants and pinnedVariants gets one entry, written twice with the
     * same value. Keys follow the order of variants first, then any new pinned ids.
     */
    private fun buildSelectionMap(filter: Filter): MutableMap<String, Boolean> = LinkedHashMap<String, Boolean>().apply {
        filter.variants.forEach { variant ->
            this[variant.id] = filter.selectedVariants.any { it.id == variant.id }
        }
        filter.pinnedVariants.forEach { variant ->
            this[variant.id] = filter.selectedVariants.any { it.id == variant.id }
        }
    }

    private fun deselectOthers(filter: Filter, selectionMap: Map<String, Boolean>) {
        collectSelected(filter, selectionMap).forEach {
            deselect(it)
        }
    }

    private fun collectSelected(filter: Filter, selectionMap: Map<String, Boolean>) = getSelectedList(
        filter
    ).apply {
        // The shared list still holds the previous result, so it is cleared first; filter.variants
        // and then pinned variants not already collected are scanned.
        clear()
        filter.variants.forEach {
            if (selectionMap[it.id] == true) add(it)
        }
        filter.pinnedVariants.forEach { pinned ->
            if (selectionMap[pinned.id] == true && none { it.id == pinned.id }) add(pinned)
        }
    }

    private fun getSelectedList(filter: Filter) = selectedList

    private fun notifyListener(filterVariant: FilterVariant, isSelected: Boolean) {
        listener.onVariantSelectionChanged(filterVariant, isSelected)
    }

    private fun createSelectedList(): MutableList<FilterVariant> = mutableListOf()

    private fun requireFilter() = checkNotNull(filter) {
        "Filter is null. First call setup(Filter) method."
    }

    private fun requireSelectionMap() = checkNotNull(selectionMap) {
        "Filter is null. First call setup(Filter) method."
    }
}
