/*
 * Adapts content group previews for a row with a focus frame that can scroll endlessly. When the
 * row is infinite and the list holds at least maxCount items, the count becomes Int.MAX_VALUE and
 * every lookup wraps the position by the list size. Plain and payload binds both fetch the wrapped
 * preview, let the widget bind it and then attach the base click listener. Focus gain forwards the
 * view and the frame's current frame to clickHandler.onFocus.
 */
package app.tv.grid

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import androidx.recyclerview.widget.RecyclerView
import app.grid.widget.ContentGroupCompositeWidget as ContentGroupItemWidget
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId
import ui.recycler.OwnedViewHolder
import widget.action.ActionHandler
import widget.adapter.FocusFrameWidgetAdapter
import widget.click.ClickHandler
import widget.contract.FocusFrameContract
import ui.holder.content.ContentGroupHolder

class FocusFrameContentGroupItem(
    private val contentGroupWidget: ContentGroupItemWidget,
    private var actionHandler: ActionHandler?,
    private var clickHandler: ClickHandler?,
    focusFrameContract: FocusFrameContract,
    private val infinite: Boolean,
    private val maxCount: Int,
    name: String?
) : FocusFrameWidgetAdapter(
    focusFrameContract = focusFrameContract,
    viewTypeWidget = contentGroupWidget,
    diffUtil = ContentGroupDiff.createDiffCallback() as DiffUtil.ItemCallback<WidgetPreview>,
    layoutKey = name
) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ContentGroupHolder, position)
    }

    /**
     * Payload binds are routed here so that partial updates reach the widget instead of a full
     * rebind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        bindItemPayloads(holder as ContentGroupHolder, position, payloads)
    }

    override fun clear() {
        clickHandler = null
        actionHandler = null
    }

    /**
     * The flag fixed at construction decides whether getItemCount may switch to endless mode.
     */
    override fun isInfinite(): Boolean = infinite

    override fun onBindItem(holder: OwnedViewHolder, position: Int) {
        bindItem(holder as ContentGroupHolder, position)
    }

    override fun onBindItemWithPayloads(holder: OwnedViewHolder, position: Int, payloads: MutableList<Any>) {
        bindItemPayloads(holder as ContentGroupHolder, position, payloads)
    }

    override fun onItemClicked(preview: WidgetPreview) {
        notifyAction(preview as WidgetPreviewWithId)
    }

    // Infinite scrolling only once the list holds at least maxCount items
    override fun getItemCount(): Int {
        // Example: infinite with maxCount 3 and 5 items gives Int.MAX_VALUE, while 2 items give 2.
        // The empty check matters when maxCount is 0 or less, where an empty list would otherwise
        // pass the size test.
        return if (isInfinite() && currentList.size >= maxCount) {
            if (currentList.isEmpty()) 0 else Int.MAX_VALUE
        } else {
            currentList.size
        }
    }

    override fun getItemId(position: Int): Long {
        // Reads the wrapped element, so every repeat of an item reports the same id, taken from
        // the hash of its id.
        return (currentList[position % currentList.size] as WidgetPreviewWithId).id.hashCode().toLong()
    }

    override fun onFocusChange(preview: WidgetPreview, position: Int, view: View, hasFocus: Boolean) {
        handleItemFocus(preview as WidgetPreviewWithId, position, view, hasFocus)
    }

    override fun getItemViewType(position: Int): Int {
        // With 5 items in endless mode, position 1_000_003 reads index 3.
        return getViewTypeWidget().getItemType(currentList[position % currentList.size], position)
    }

    private fun bindItem(holder: ContentGroupHolder, position: Int) {
        currentList[position % currentList.size].let { preview ->
            getViewTypeWidget().bindHolder(holder, preview, position)
            super.bindClickListener(holder, preview, position)
        }
    }

    private fun bindItemPayloads(holder: ContentGroupHolder, position: Int, payloads: MutableList<Any>) {
        currentList[position % currentList.size].let { preview ->
            if (payloads.isEmpty()) {
                getViewTypeWidget().bindHolder(holder, preview, position)
            } else {
                getViewTypeWidget().bindHolderWithPayloads(holder, preview, position, payloads)
            }
            super.bindClickListener(holder, preview, position)
        }
    }

    private fun notifyAction(item: WidgetPreviewWithId) {
        actionHandler?.notifyAction(item)
    }

    private fun handleItemFocus(item: WidgetPreviewWithId, position: Int, view: View, hasFocus: Boolean) {
        if (hasFocus) {
            // Unlike the other grid items, focus gain calls onFocus rather than onClick. It passes
            // the focused view and getFocusFrame().currentFrame().
            clickHandler?.onFocus(item, position, view, getFocusFrame().currentFrame())
        } else {
            clickHandler?.onUnfocus(item)
        }
    }

    companion object

}
