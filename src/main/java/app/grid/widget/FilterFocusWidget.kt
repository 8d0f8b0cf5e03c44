/*
 * A composite widget over the given item delegates that can attach a filter focus listener to
 * holders of the single-listener type.
 */
package app.grid.widget

import widget.BaseItemDelegate
import app.ui.focus.FocusListener
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget
import ui.recycler.BaseViewHolder
import ui.recycler.SingleListenerViewHolder

class FilterFocusWidget(items: List<BaseItemDelegate>) : CompositeWidget(items) {

    /**
     * Holders that are not SingleListenerViewHolder are left as they are; for the rest, the focus
     * listener is stored in clickListener.
     */
    fun bindFilterFocusListener(holder: BaseViewHolder, filterFocusListener: FocusListener) {
        (holder as? SingleListenerViewHolder)?.clickListener = filterFocusListener
    }

}
