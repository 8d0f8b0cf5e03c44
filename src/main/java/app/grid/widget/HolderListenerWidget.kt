/*
 * Composite widget over item delegates that can also wire callbacks onto a channel item holder.
 * bindListeners copies the click, focus and asset-action listeners onto the holder's fields.
 */
package app.grid.widget

import widget.BaseItemDelegate
import app.asset.listener.AssetActionListener
import app.ui.focus.FocusListener as FocusCallback
import click.ClickListener as ItemClickCallback
import tv.item.holders.ChannelItemViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget

class HolderListenerWidget(
    items: List<BaseItemDelegate>
) : CompositeWidget(items) {

    fun bindListeners(
        holder: ChannelItemViewHolder,
        clickListener: ItemClickCallback,
        outsideFocusListener: FocusCallback,
        adapterKeyListenerContract: AssetActionListener
    ) {
        // These assignments overwrite whatever listeners the holder had, so rebinding a recycled
        // holder replaces the previous item's callbacks.
        holder.clickListener = clickListener
        holder.focusListener = outsideFocusListener
        holder.keyListener = adapterKeyListenerContract

    }

}
