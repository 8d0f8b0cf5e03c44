/*
 * Matches only MyVideoEmptyRowPreview items and binds them through the base GridRowBinder bind
 * alone, with no adapter, recycler or focus setup of its own.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid

import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import Tc.EmptyRecyclerHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory

class MyVideoEmptyRowBinder(factory: ViewHolderFactory) : GridRowBinder(factory) {

    override fun canHandle(item: WidgetPreview): Boolean {
        return item is GridBaseRowPreview.EmptyGridRowPreview.MyVideoEmptyRowPreview
    }

    override fun bind(item: WidgetPreview, holder: RecyclerView.ViewHolder, position: Int) {
        // canHandle guards only the item type, so a holder that is not an EmptyRecyclerHolder
        // throws ClassCastException here.
        bindMyVideoEmptyRow(
            item as GridBaseRowPreview.EmptyGridRowPreview.MyVideoEmptyRowPreview,
            holder as EmptyRecyclerHolder,
            position
        )
    }

    fun bindMyVideoEmptyRow(
        item: GridBaseRowPreview.EmptyGridRowPreview.MyVideoEmptyRowPreview,
        holder: EmptyRecyclerHolder,
        position: Int
    ) {
        super.bind(item, holder, position)
    }
}
