/*
 * Binds the filter row as a grid, configuring the RecyclerView directly instead of going through
 * setupRowRecycler as the linear rows do. The filter adapter is kept under a fixed key in
 * gridRowContract.adapters(), so all filter rows of one contract share it. Each bind installs a
 * new grid layout manager with the preview's span count, sets the bottom padding, attaches the
 * pagination decoration and a vertical scroll resolver, and submits the assets. The decoration's
 * callback asks loadMoreListener for more data, and no row focus binding is done here.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid

import app.tv.grid.AdapterFactory
import app.tv.grid.ShowMoreWidget
import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.items.FilterRowBasePreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import app.ui.binding.HorizontalRecyclerCompatBinding
import decoration.GridPaginationDecoration
import Tc.FilterRecyclerHolder
import app.tv.focus.addDecorationOnce
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.new_recycler.NoFocusScrollGridLayoutManager
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.DefaultScrollResolver
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.ScrollDirection
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.ScrollPositionProvider
import widget.ViewHolderFactory
import app.grid.widget.FilterPositionWidget as FilterWidget

class FilterRowBinder(factory: ViewHolderFactory) : GridRowBinder(factory) {

    override fun canHandle(item: WidgetPreview): Boolean {
        return item is GridBaseRowPreview.FilterRowPreview<*>
    }

    override fun bind(
        item: WidgetPreview,
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        bindFilterRow(item as GridBaseRowPreview<*>, holder as FilterRecyclerHolder, position)
    }

    /**
     * Builds a resolver for vertical scrolling from the contract's factory; with no factory set
     * this returns null.
     */
    override fun createScrollResolver(rowRecycler: ScrollPositionProvider): DefaultScrollResolver? =
        gridRowContract.scrollResolverFactory?.create(rowRecycler, ScrollDirection.Orientation.Vertical)

    fun bindFilterRow(
        item: GridBaseRowPreview<*>,
        holder: FilterRecyclerHolder,
        position: Int
    ) {
        super.bind(item, holder, position)

        // first() throws when the row has no FilterRowBasePreview or the contract returns no
        // FilterWidget.
        val rowPreview = item.items
            .filterIsInstance<FilterRowBasePreview>()
            .first()
        val tvGridWidget = gridRowContract.widgets()
            .filterIsInstance<FilterWidget>()
            .first()

        val rowAdapter = gridRowContract.adapters().getOrPut("FilterAdapterId") {
            AdapterFactory.createFilterAdapter(
                showMoreItemWidget = tvGridWidget,
                gridWidgetContract = gridRowContract.gridWidgetContract
            )
        }

        (rowAdapter as? ShowMoreWidget)?.run {

            val binding = holder.owner as HorizontalRecyclerCompatBinding? ?: return

            binding.recyclerView.let {
                // A new layout manager replaces the old one on every bind, so a changed spanCount
                // in the preview takes effect on rebind.
                it.layoutManager =
                    NoFocusScrollGridLayoutManager(it.context, rowPreview.spanCount)

                // Left, top and right padding are forced to 0; only the bottom depends on the
                // preview flag.
                it.setPadding(
                    0, 0, 0,
                    if ((item as GridBaseRowPreview.FilterRowPreview<*>).needExtraRecyclerPaddingBottom) {
                        it.resources.getDimensionPixelOffset(
                            R.dimen.spacing098
                        )
                    } else {
                        0
                    }
                )
                // A new GridPaginationDecoration is built on each bind and addDecorationOnce
                // decides whether it is added; invokeCallback ignores the index it reports.
                it.addDecorationOnce(GridPaginationDecoration(12, true) { index ->
                    invokeCallback(index)
                })

                it.itemAnimator = null

                // With a fixed size, adapter content changes do not make the RecyclerView
                // re-measure itself.
                it.setHasFixedSize(true)

                // This applies to the filter adapter about to be attached, on every bind.
                this.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT

                it.adapter = this

                // The recycler itself is passed as the ScrollPositionProvider; a null resolver
                // leaves scrollController null.
                it.scrollController = createScrollResolver(it)

                submitList(rowPreview.listAssets.filterIsInstance<WidgetPreview>())
            }

            // This return exits bindFilterRow from inside the inline run, so the log after the
            // elvis runs only when the adapter cast fails.
            return
        } ?: logNullAdapter("FilterAdapterId")
    }

    /**
     * Ignores the index and does nothing when no loadMoreListener is set.
     */
    private fun invokeCallback(it: Int) {
        gridRowContract.loadMoreListener?.onLoadMore()
    }
}
