/*
 * Shows the placeholder row for an empty content group in a preview list. accepts picks out
 * EmptyContentGroupPreview items, createViewHolder hands creation to the injected factory, and
 * binding does nothing. The factory passed in must build SecondFrameLayoutHolder instances, as
 * EmptyViewHolderFactory does, or the cast in createViewHolder throws.
 */
package ui.preview.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sportevent.preview.base.BaseAdapterDelegate
import ui.holder.SecondFrameLayoutHolder
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory

class EmptyPreviewDelegate(private val factory: ViewHolderFactory) : BaseAdapterDelegate(), ViewHolderFactory by factory {
    override fun accepts(item: WidgetPreview): Boolean =
        item is SportEventBasePreview.ContentGroupBasePreview.EmptyContentGroupPreview

    /**
     * The casts throw a ClassCastException if this is called for an item that accepts rejected, or
     * with a holder from another factory.
     */
    override fun bindViewHolder(preview: WidgetPreview?, holder: RecyclerView.ViewHolder?, position: Int) =
        bindEmptyPreview(
            item = preview as SportEventBasePreview.ContentGroupBasePreview.EmptyContentGroupPreview,
            holder = holder as SecondFrameLayoutHolder,
            position = position
        )

    fun bindEmptyPreview(
        item: SportEventBasePreview.ContentGroupBasePreview.EmptyContentGroupPreview,
        holder: SecondFrameLayoutHolder,
        position: Int
    ) {
        // Empty groups have nothing to bind.
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
        factory.createViewHolder(inflater, parent, attachToParent) as SecondFrameLayoutHolder

}
