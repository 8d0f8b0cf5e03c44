/*
 * A composite widget over the given item delegates that puts two listeners into holders able to
 * take them.
 */
package app.grid.widget

import widget.BaseItemDelegate
import app.ui.focus.FocusListener
import app.ui.focus.SelectionListener
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget
import ui.recycler.BaseViewHolder
import ui.recycler.ListenerViewHolder

class FilterPositionWidget(items: List<BaseItemDelegate>) : CompositeWidget(items) {

    /**
     * Only ListenerViewHolder holders are touched; any other holder is passed over silently. The
     * selection listener goes into focusListener and the focus listener into clickListener.
     */
    fun bindFilterListeners(
        holder: BaseViewHolder,
        filterFocusListener: FocusListener,
        itemPositionListener: SelectionListener
    ) {
        (holder as? ListenerViewHolder)?.let {
            it.focusListener = itemPositionListener
            it.clickListener = filterFocusListener
        }
    }
}
