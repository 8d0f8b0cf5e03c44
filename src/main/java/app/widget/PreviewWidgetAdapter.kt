/*
 * Adapts WidgetPreview items for a RecyclerView with a focus frame, optionally looping them
 * endlessly. When looping is on and there are at least ten items, the count is Integer.MAX_VALUE
 * and each position is reduced modulo the list size before use. Binding tries the view-type widget
 * first and falls back to widgetDelegate. Focus and click events go to the handlers until release
 * clears them.
 */
package app.widget

import widget.action.ActionHandler
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.tv.widget.EventItemWidget
import widget.contract.FocusFrameContract
import widget.click.ClickHandler
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.recycler.BaseViewHolder
import ui.recycler.OwnedViewHolder
import widget.DelegatingWidget
import widget.adapter.FocusFrameWidgetAdapter

class PreviewWidgetAdapter(
    private val eventItemWidget: EventItemWidget,
    private val widgetDelegate: DelegatingWidget,
    private var clickListener: ActionHandler?,
    private var clickHandler: ClickHandler?,
    private val looping: Boolean,
    focusFrameContract: FocusFrameContract,
    localeName: String?,
) : FocusFrameWidgetAdapter(
    focusFrameContract = focusFrameContract,
    viewTypeWidget = eventItemWidget,
    diffUtil = createDiffCallback(),
    layoutKey = localeName
) {

    /**
     * With looping, positions can exceed the list size: 12 items at position 25 map to item 1,
     * while the raw position is still passed on.
     */
    override fun getItemViewType(position: Int): Int {
        return getViewTypeWidget().getItemType(currentList[position % currentList.size], position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPreview(holder as BaseViewHolder, position)
    }

    override fun onBindItem(holder: OwnedViewHolder, position: Int) {
        bindPreview(holder as BaseViewHolder, position)
    }

    override fun onFocusChange(item: WidgetPreview, position: Int, view: View, hasFocus: Boolean) {
        if (hasFocus) {
            clickHandler?.onFocus(item, position, view, getFocusFrame().currentFrame())
        } else {
            clickHandler?.onUnfocus(item)
        }
    }

    override fun onItemClicked(item: WidgetPreview) {
        clickListener?.notifyAction(item)
    }

    override fun release() {
        clickHandler = null
        clickListener = null
    }

    override fun isInfinite() = looping

    override fun getItemCount(): Int {
        // Fewer than MIN_ITEMS_TO_LOOP items are never looped, even when looping is true, so a
        // short list shows each item once.
        return if (isInfinite() && currentList.size >= MIN_ITEMS_TO_LOOP) {
            when {
                currentList.size == 0 -> 0
                else -> Integer.MAX_VALUE
            }
        } else {
            currentList.size
        }
    }

    fun bindPreview(holder: BaseViewHolder, position: Int) {
        val item = currentList[position % currentList.size]
        // Any exception from the view-type widget's bind falls back to widgetDelegate, and the
        // click listener is bound in both cases.
        runCatching { getViewTypeWidget().bindHolder(holder, item, position) }.onFailure {
            widgetDelegate.bindItem(holder, item, position)
        }
        super.bindClickListener(holder, item, position)
    }

    companion object {
        const val MIN_ITEMS_TO_LOOP = 10
    }
}
