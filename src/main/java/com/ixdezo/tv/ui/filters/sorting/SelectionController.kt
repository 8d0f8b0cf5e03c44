/*
 * Holds an adapter and a list of Selectable items, and hands selection requests to subclass hooks
 * only once both have been set. setItems stores the list and lets the subclass derive its
 * selection state from it. selectItem routes to applySelection, and selectItemWithCallback routes
 * to onSelectionConfirmed. Calls made while the adapter or the list is null are dropped silently.
 */
package com.ixdezo.tv.ui.filters.sorting

import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.android.domain.model.menu.settings.language.Selectable

abstract class SelectionController {
    private var adapter: RecyclerView.Adapter<*>? = null
    private var itemList: List<Selectable>? = null

    val items: List<Selectable>?
        get() = itemList

    protected abstract fun applySelection(
        adapter: RecyclerView.Adapter<*>, list: List<Selectable>, item: Selectable
    )

    fun selectItem(item: Selectable) {
        val adapter = this.adapter
        val items = this.itemList
        if (adapter != null && items != null) applySelection(adapter, items, item)
    }

    fun selectItemWithCallback(item: Selectable, onSuccessCallback: Function1<Selectable, Unit>) {
        val adapter = this.adapter
        val items = this.itemList
        // With the default onSelectionConfirmed the callback is not invoked, so callers get a
        // result only from subclasses that override it.
        if (adapter != null && items != null) onSelectionConfirmed(
            adapter, items, item, onSuccessCallback
        )
    }

    // No-op by default; subclasses may override
    protected open fun onSelectionConfirmed(
        adapter: RecyclerView.Adapter<*>,
        list: List<Selectable>,
        item: Selectable,
        onSuccessCallback: Function1<Selectable, Unit>
    ) {
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        this.adapter = adapter
    }

    fun setItems(list: List<Selectable>?) {
        itemList = list
        // A null list clears the stored items but skips initializeSelection, so any subclass state
        // derived from the previous list stays as it was.
        if (list != null) initializeSelection(list)
    }

    protected abstract fun initializeSelection(list: List<Selectable>)
}
