/*
 * Binds blank and default-empty rows to a horizontal adapter shared through the adapters map under
 * one fixed key. The widget lookup is guarded, so a grid without a blank-row widget logs the
 * widget count instead of throwing. When the widget exists, the recycler goes through
 * initRecycler, which sets up focus and stable ids, and then receives the BlankRowPreview entries.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid

import app.tv.grid.AdapterFactory
import app.tv.grid.BlankRowWidgetItem
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContentBinding
import com.ixdezo.android.data.util.logger.LogSenderType
import com.ixdezo.tv.ui.main.grid.adapters.items.BlankRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import Tc.ContentRecyclerHolder
import app.logging.Logger
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory
import app.grid.widget.BlankRowCompositeWidget as BlankRowWidget

internal class BlankRowBinder(factory: ViewHolderFactory) : GridRowBinder(factory) {

    /**
     * Both preview kinds are accepted because the bind below only casts to the common
     * GridBaseRowPreview type.
     */
    override fun canHandle(item: WidgetPreview): Boolean {
        return when (item) {
            is GridBaseRowPreview.BlankRowPreview<*>,
            is GridBaseRowPreview.EmptyGridRowPreview.DefaultEmptyRowPreview -> true

            else -> false
        }
    }

    override fun bind(item: WidgetPreview, holder: RecyclerView.ViewHolder, position: Int) {
        bindBlankRow(item as GridBaseRowPreview<*>, holder as ContentRecyclerHolder, position)
    }

    fun bindBlankRow(
        item: GridBaseRowPreview<*>,
        holder: ContentRecyclerHolder,
        position: Int,
    ) {
        super.bind(item, holder, position)
        // Can be empty; an empty list still goes through initRecycler with a count of 0, which
        // leaves paging off.
        val previewItems = item.items.filterIsInstance<BlankRowPreview>()
        // runCatching turns the NoSuchElementException from first() into null, so the else branch
        // handles a missing widget.
        val widgetList = runCatching {
            gridRowContract.widgets().filterIsInstance<BlankRowWidget>()
                .first()
        }.getOrNull()

        if (widgetList != null) {
            val adapter =
                gridRowContract.adapters().getOrPut("BlankRowAdapterId") {
                    AdapterFactory.createEmptyHorizontalAdapter(
                        blankRowWidget = widgetList,
                    )
                }

            val blankHorizontalAdapter = adapter as BlankRowWidgetItem?
            if (blankHorizontalAdapter != null) {
                (holder.owner as ContentBinding?)?.recyclerView
                    ?.initRecycler(previewItems.size, position, blankHorizontalAdapter)
                // The list is submitted even when the holder has no ContentBinding owner and the
                // recycler setup above was skipped.
                blankHorizontalAdapter.submitList(previewItems)
            } else logNullAdapter("BlankRowAdapterId")
        } else {
            Logger
                .withTag("InitBlankRow")
                .withLogSenders(LogSenderType.FIREBASE)
                .debug("blankHorizontalAdapter == null widgetList.size =  ${gridRowContract.widgets().size}")
        }
    }
}
