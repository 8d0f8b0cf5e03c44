package filters

import sportevent.preview.base.BaseAdapterDelegate
import viewholders.EmptyFilterViewHolder
import androidx.recyclerview.widget.RecyclerView
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.FilterBasePreview.EmptyFilterPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory

/**
 * Holder creation is delegated to the given factory. This class only matches and binds items.
 */
class EmptyFilterAdapterDelegate(private val factory: ViewHolderFactory) : BaseAdapterDelegate(),
    ViewHolderFactory by factory {

    override fun accepts(item: WidgetPreview): Boolean {
        return item is EmptyFilterPreview
    }

    override fun bindViewHolder(item: WidgetPreview, viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Both casts assume accepts took the item. Any other item or holder type throws
        // ClassCastException.
        val item = item as EmptyFilterPreview
        val viewHolder = viewHolder as EmptyFilterViewHolder
        bindEmptyFilter(item, viewHolder, position)
    }

    fun bindEmptyFilter(
        item: EmptyFilterPreview,
        holder: EmptyFilterViewHolder,
        position: Int
    ) {
        // An empty filter has nothing to bind
    }
}
