/*
 * Keeps track of which items of one Filter are ticked, keyed by item id, and reports each tick and
 * untick to a SelectionListener. setup must run before any other public call, or those calls
 * throw. The tick map is built from the filter's selectedItems only on the first setup; later
 * setup calls change the filter and the single-choice flag but keep the ticks already made. In
 * single-choice mode, toggle deselects every ticked item from items and otherItems before it ticks
 * the new one.
 */
package com.ixdezo.tv.ui.filters.selection

import androidx.lifecycle.LifecycleObserver
import model.Filter
import model.FilterItem

internal class FilterSelectionManager(private val listener: SelectionListener) : LifecycleObserver {

    private var filter: Filter? = null
    private var selectionMap: MutableMap<String, Boolean>? = null
    private var singleChoice = true

    /**
     * This one list is reused by every collectSelected call, so its contents are only valid until
     * the next call.
     */
    private val helperSelectedSet by lazy { ArrayList<FilterItem>() }

    fun setup(filter: Filter) {
        this.filter = filter
        this.singleChoice = filter.isSingleChoice

        // Only the first setup builds the map, so ticks survive a later setup with another filter
        // whenever the ids match.
        if (this.selectionMap == null) {
            this.selectionMap = buildSelectionMap(filter)
        }
    }

    fun getSelectionMap(): MutableMap<String, Boolean> {
        return requireSelectionMap()
    }

    fun isSelected(item: FilterItem): Boolean {
        return requireSelectionMap()[item.id] ?: false
    }

    fun toggle(item: FilterItem) {
        val selectionMap = requireSelectionMap()
        val filter = requireFilter()
        // An id that is missing from the map and an id mapped to false both count as unticked.
        val isSelected = selectionMap[item.id] == true

        if (isSelected) {
            deselect(item)
        } else {
            // Example: if A is ticked in a single-choice filter, toggling B notifies (A, false),
            // removes A, then ticks B and notifies (B, true).
            if (singleChoice) {
                clearSelection(filter, selectionMap)
            }

            selectionMap[item.id] = true
            notifyListener(item, true)
        }
    }

    fun deselect(item: FilterItem) {
        val selectionMap = requireSelectionMap()

        // The listener hears about the change before the id is removed. Removing the id instead of
        // storing false makes isSelected fall back to false, and deselecting an unticked item
        // still notifies.
        notifyListener(item, false)
        selectionMap.remove(item.id)
    }

    /**
     * Both require methods throw IllegalStateException until setup has run.
     */
    private fun requireFilter() = filter ?: error("Filter is null. First call setup(Filter) method.")

    private fun requireSelectionMap() =
        selectionMap ?: error("Filter is null. First call setup(Filter) method.")

    private fun buildSelectionMap(filter: Filter): MutableMap<String, Boolean> {
        return LinkedHashMap<String, Boolean>().apply {
            // main items
            filter.items.forEach {
                // An item counts as ticked when its id is in selectedItems; the objects themselves
                // are not compared.
                val isTicked = filter.selectedItems.find { selected -> selected.id == it.id } != null
                put(it.id, isTicked)
            }

            // verify rest of items
            filter.otherItems.forEach {
                val isTicked = filter.selectedItems.find { selected -> selected.id == it.id } != null
                put(it.id, isTicked)
            }
        }
    }

    private fun clearSelection(filter: Filter, selectionMap: MutableMap<String, Boolean>) {
        val currentSelected = collectSelected(filter, selectionMap)
        currentSelected.forEach(::deselect)
    }

    private fun collectSelected(filter: Filter, selectionMap: MutableMap<String, Boolean>): Collection<FilterItem> {
        val selected = getHelperSelected(filter)
        selected.clear()

        filter.items.forEach {
            if (selectionMap[it.id] == true) {
                selected.add(it)
            }
        }
        filter.otherItems.forEach { other ->
            if (selectionMap[other.id] == true && selected.none { it.id == other.id }) {
                selected.add(other)
            }
        }

        return selected
    }

    private fun getHelperSelected(filter: Filter): MutableList<FilterItem> = helperSelectedSet

    private fun notifyListener(item: FilterItem, selected: Boolean) = listener.onSelectionChanged(item, selected)

    interface SelectionListener {

        fun onSelectionChanged(item: FilterItem, selected: Boolean)
    }
}
