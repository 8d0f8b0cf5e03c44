/*
 * Adds click handling to WidgetAdapter, so each bound row's view reports its preview to the
 * subclass's onItemClicked. Subclasses attach further listeners by overriding bindClickListener
 * and calling super for the click one.
 */
package widget.adapter

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.recycler.BaseViewHolder
import ui.recycler.OwnedViewHolder
import widget.StatefulWidget

abstract class ClickableWidgetAdapter(
    private val diffUtil: DiffUtil.ItemCallback<WidgetPreview>,
    private val viewTypeWidget: StatefulWidget,
    layoutKey: String?,
    private val infinite: Boolean = false
) : WidgetAdapter(diffUtil, viewTypeWidget, layoutKey, infinite) {

    abstract fun onItemClicked(preview: WidgetPreview)

    protected open fun bindClickListener(holder: BaseViewHolder, item: WidgetPreview, position: Int) {
        // setOnClickListener replaces the listener from an earlier bind of a recycled view, so a
        // click reports the item from the latest bind.
        holder.itemView.setOnClickListener {
            onItemClick(this, item, it)
        }
    }

    override fun bindPreview(holder: OwnedViewHolder, item: WidgetPreview, position: Int) {
        bindClickListener(holder as BaseViewHolder, item, position)
    }

    /**
     * This is the same flag handed to WidgetAdapter.
     */
    override fun isInfinite() = infinite

    override fun getViewTypeWidget(): StatefulWidget {
        return viewTypeWidget
    }

    companion object {
        private fun onItemClick(adapter: ClickableWidgetAdapter, preview: WidgetPreview, view: View) {
            adapter.onItemClicked(preview)
        }

    }
}
