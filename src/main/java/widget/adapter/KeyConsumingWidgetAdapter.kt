/*
 * Adds key handling to clickable rows: each bound view gets a key listener that forwards every key
 * event to onKeyEvent, and its result decides whether the event is consumed. The click listener is
 * still attached through super.
 */
package widget.adapter

import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.recycler.BaseViewHolder
import widget.StatefulWidget

abstract class KeyConsumingWidgetAdapter(
    private val diffUtil: DiffUtil.ItemCallback<WidgetPreview>,
    private val viewTypeWidget: StatefulWidget,
    layoutKey: String?
) : ClickableWidgetAdapter(diffUtil, viewTypeWidget, layoutKey) {

    abstract fun onKeyEvent(event: KeyEvent): Boolean

    override fun getViewTypeWidget(): StatefulWidget {
        return viewTypeWidget
    }

    override fun bindClickListener(holder: BaseViewHolder, item: WidgetPreview, position: Int) {
        holder.itemView.setOnKeyListener { v, keyCode, event ->
            handleKey(this, v, keyCode, event)
        }
        super.bindClickListener(holder, item, position)
    }

    companion object {
        private fun handleKey(
            adapter: KeyConsumingWidgetAdapter,
            view: View,
            keyCode: Int,
            event: KeyEvent): Boolean {
            // Android delivers both the down and the up event of a press, so onKeyEvent sees each
            // one; returning true stops the view's own handling of that event.
            return adapter.onKeyEvent(event)
        }
    }
}
