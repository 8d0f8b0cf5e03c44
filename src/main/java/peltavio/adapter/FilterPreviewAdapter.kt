/*
 * Shows filter previews in a list by routing its base adapter's bind, bound and invalidate hooks
 * into filter-specific steps. Real filter items get a click listener that hands the item to the
 * actions object, while empty filter placeholders are only bound by the base. After a real filter
 * is bound, and after any item is invalidated, the item's parent view group is invalidated so it
 * redraws. A nested Factory keeps the day widget, so callers pass only the actions, and the
 * lifecycle hooks do nothing.
 */
package peltavio.adapter

import android.view.View
import android.view.ViewGroup
import peltavio.widget.DayWidget
import peltavio.holder.PreviewViewHolder
import oneplusone.ui.tv.sportarea.matchcenter.adapter.adapters.SportEventAdapter
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview
import ui.recycler.OwnedViewHolder

class FilterPreviewAdapter(
        dayWidget: DayWidget,
        private val peltaVioEventAdapterActions: PeltaVioEventAdapterActions
) : SportEventAdapter(
        FilterPreviewDiffCallback.createDiffCallback(),
        dayWidget
) {

    companion object {
        class Factory(private val dayWidget: DayWidget) {
            fun create(
                    peltaVioEventAdapterActions: PeltaVioEventAdapterActions
            ): FilterPreviewAdapter {
                return FilterPreviewAdapter(dayWidget, peltaVioEventAdapterActions)
            }
        }

        /**
         * Only bindFilter registers this, and only for FilterPreview items, which is the type the
         * narrowing cast expects.
         */
        private fun onFilterClicked(adapter: FilterPreviewAdapter, filterPreview: SportEventBasePreview.FilterBasePreview, view: View) {
            adapter.peltaVioEventAdapterActions.onFilterClick(filterPreview as SportEventBasePreview.FilterBasePreview.FilterPreview)
        }
    }

    /**
     * Every item here must be a FilterBasePreview held in a PreviewViewHolder; any other type
     * makes the casts throw ClassCastException.
     */
    override fun bindItem(holder: OwnedViewHolder,
                          item: SportEventBasePreview,
                          position: Int) {
        bindFilter(
                holder as PreviewViewHolder,
                item as SportEventBasePreview.FilterBasePreview,
                position)
    }

    override fun onItemBound(view: View,
                             item: SportEventBasePreview,
                             position: Int) {

        onFilterBound(view, item as SportEventBasePreview.FilterBasePreview, position)
    }

    override fun onItemInvalidated(view: View,
                                   item: SportEventBasePreview,
                                   position: Int) {
        invalidateFilterView(view, item as SportEventBasePreview.FilterBasePreview, position)
    }

    fun bindFilter(holder: PreviewViewHolder,
                   item: SportEventBasePreview.FilterBasePreview,
                   position: Int) {
        super.bindItem(holder, item, position)
        if (item is SportEventBasePreview.FilterBasePreview.FilterPreview) {
            holder.itemView.setOnClickListener {
                onFilterClicked(this, item, it)
            }
        }
    }

    fun onFilterBound(view: View,
                      item: SportEventBasePreview.FilterBasePreview,
                      position: Int) {
        // Placeholders get neither the bound callback nor the parent redraw.
        if (item is SportEventBasePreview.FilterBasePreview.EmptyFilterPreview) return

        (item as? SportEventBasePreview.FilterBasePreview.FilterPreview)?.let {
            peltaVioEventAdapterActions.onFilterItemBound(it)
        }

        // The view must be attached to a ViewGroup parent when this runs, or the cast throws.
        val parent = view.parent as ViewGroup
        parent.invalidate()
    }

    protected fun invalidateFilterView(view: View,
                                       item: SportEventBasePreview.FilterBasePreview,
                                       position: Int) {
        super.onItemInvalidated(view, item, position)
        val parent = view.parent as ViewGroup
        parent.invalidate()
    }

    /**
     * Nothing to start, stop or tear down here.
     */
    override fun onStart() {}

    override fun onStop() {}

    override fun onDestroy() {}
}
