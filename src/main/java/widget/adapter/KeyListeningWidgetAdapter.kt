/*
 * Lets focus-aware rows observe keys without consuming them: each bound view gets a key listener
 * that reports events to onKeyPress, and then FocusWidgetAdapter adds the focus and click
 * listeners through super.
 */
package widget.adapter

import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.recycler.BaseViewHolder
import ui.recycler.OwnedViewHolder
import widget.StatefulWidget

abstract class KeyListeningWidgetAdapter(
    private val diffUtil: DiffUtil.ItemCallback<WidgetPreview>,
    private val viewTypeWidget: StatefulWidget,
    layoutKey: String?
) : FocusWidgetAdapter(diffUtil, viewTypeWidget, layoutKey) {

    abstract fun onKeyPress(event: KeyEvent)

    override fun bindPreview(holder: OwnedViewHolder, item: WidgetPreview, position: Int) {
        bindClickListener(holder as BaseViewHolder, item, position)
    }

    override fun bindClickListener(holder: BaseViewHolder, item: WidgetPreview, position: Int) {
        holder.itemView.setOnKeyListener { v, keyCode, event ->
            handleKey(this, v, keyCode, event)
        }
        // Listeners are attached in this order: key, then focus, then click.
        super.bindClickListener(holder, item, position)
    }

    override fun getViewTypeWidget(): StatefulWidget {
        return viewTypeWidget
    }

    companion object {
        private fun handleKey(
            adapter: KeyListeningWidgetAdapter,
            view: View,
            keyCode: Int,
            event: KeyEvent): Boolean {

            adapter.onKeyPress(event)
            // Returning false lets normal key processing, such as focus moves and clicks, continue
            // after onKeyPress.
            return false
        }
    }
}
