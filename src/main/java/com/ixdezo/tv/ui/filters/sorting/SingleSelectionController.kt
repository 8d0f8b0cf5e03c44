/*
 * Keeps at most one item selected by tracking its index in the controller's list.
 * initializeSelection records the first item already marked selected, or -1 if none is.
 * applySelection selects the new item, unselects the previous one and notifies the adapter about
 * both rows with a partial-bind payload.
 */
package com.ixdezo.tv.ui.filters.sorting

import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.android.domain.model.menu.settings.language.Selectable

/**
 * The default payload 1278 is the value SortingAdapter checks for when it refreshes only the
 * checked state.
 */
open class SingleSelectionController(selectionChangedPayload: Any = 1278) : SelectionController() {

    companion object

    private val payload: Any = selectionChangedPayload

    /**
     * An index into the list passed to setItems; -1 means nothing is selected.
     */
    private var selectedPosition = -1

    fun getSelectedItem(): Selectable? {
        val items = items
        return if (items == null || selectedPosition < 0) {
            null
        } else {
            items.get(selectedPosition)
        }
    }

    protected override fun initializeSelection(list: List<Selectable>) {
        val size = list.size
        var selectedIndex = -1
        var i = 0
        while (i < size) {
            if (list.get(i).isSelected) {
                selectedIndex = i
                break
            }
            i++
        }
        selectedPosition = selectedIndex
    }

    protected override fun applySelection(
        adapter: RecyclerView.Adapter<*>, list: List<Selectable>, item: Selectable
    ) {
        // indexOf finds the item through its equals, so the item passed in must compare equal to
        // an entry in the list.
        val position = list.indexOf(item)
        // Taps on the already selected row, or on items not in the list, change nothing. For
        // example, with 2 selected and index 0 tapped, item 0 is selected and notified, item 2 is
        // unselected and notified, and the stored index becomes 0.
        if (position >= 0 && position != selectedPosition) {
            item.select()
            adapter.notifyItemChanged(position, payload)

            if (selectedPosition != -1) {
                val prev = list.get(selectedPosition)
                prev.unselect()
                adapter.notifyItemChanged(selectedPosition, payload)
            }

            selectedPosition = position
        }
    }
}
