/*
 * Adds focus tracking to clickable rows: each bound view gets a focus listener that marks it
 * selected while focused and passes the change, with its preview and bind-time position, to
 * onFocusChange. The click listener still comes from ClickableWidgetAdapter through super.
 */
package widget.adapter

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.recycler.BaseViewHolder
import ui.recycler.OwnedViewHolder
import widget.StatefulWidget

abstract class FocusWidgetAdapter(
    private val diffUtil: DiffUtil.ItemCallback<WidgetPreview>,
    private val viewTypeWidget: StatefulWidget,
    layoutKey: String?,
    private val infinite: Boolean = false
) : ClickableWidgetAdapter(diffUtil, viewTypeWidget, layoutKey, infinite) {

    override fun isInfinite() = infinite

    abstract fun onFocusChange(preview: WidgetPreview, position: Int, view: View, isFocused: Boolean)

    override fun bindPreview(holder: OwnedViewHolder, item: WidgetPreview, position: Int) {
        bindClickListener(holder as BaseViewHolder, item, position)
    }

    /**
     * Setting the focus listener and then calling super leaves the row with both listeners; an
     * override that skips super loses click handling.
     */
    override fun bindClickListener(holder: BaseViewHolder, item: WidgetPreview, position: Int) {
        holder.itemView.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(this, item, position, v, hasFocus)
        }
        super.bindClickListener(holder, item, position)
    }

    override fun getViewTypeWidget(): StatefulWidget {
        return viewTypeWidget
    }

    companion object {

        private fun onFocusChanged(
            adapter: FocusWidgetAdapter, preview: WidgetPreview, position: Int, view: View, hasFocus: Boolean) {
            // Selection is updated first, so onFocusChange sees the view already selected or
            // cleared.
            view.isSelected = hasFocus
            adapter.onFocusChange(preview, position, view, hasFocus)
        }
    }
}
