/*
 * Adapts content group previews for a focusable row, reading items at the position wrapped by the
 * list size. Both bind paths fetch the preview, let the widget fill the ContentGroupHolder and
 * attach the base click listener. Clicks go to actionHandler. Focus gain goes to
 * clickHandler.onClick and focus loss to onUnfocus, until clear() drops both handlers.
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
import widget.adapter.FocusWidgetAdapter
import widget.click.ClickHandler
import ui.holder.content.ContentGroupHolder

class ContentGroupWidgetItem(
    private val contentGroupWidget: ContentGroupItemWidget,
    private var actionHandler: ActionHandler?,
    private var clickHandler: ClickHandler?,
    name: String?
) : FocusWidgetAdapter(
    diffUtil = ContentGroupDiff.createDiffCallback() as DiffUtil.ItemCallback<WidgetPreview>,
    viewTypeWidget = contentGroupWidget,
    layoutKey = name
) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindContentGroup(holder as ContentGroupHolder, position)
    }

    override fun clear() {
        clickHandler = null
        actionHandler = null
    }

    override fun onBindItem(holder: OwnedViewHolder, position: Int) {
        bindContentGroup(holder as ContentGroupHolder, position)
    }

    override fun onItemClicked(preview: WidgetPreview) {
        notifyAction(preview as WidgetPreviewWithId)
    }

    override fun onFocusChange(preview: WidgetPreview, position: Int, view: View, hasFocus: Boolean) {
        handleItemFocus(preview as WidgetPreviewWithId, position, view, hasFocus)
    }

    override fun getItemViewType(position: Int): Int {
        // Wrapping maps any position onto the list: with 5 items, position 12 reads index 2. With
        // an empty list the modulo throws ArithmeticException.
        return getViewTypeWidget().getItemType(currentList[position % currentList.size], position)
    }

    private fun bindContentGroup(holder: ContentGroupHolder, position: Int) {
        // Uses the same wrapping as getItemViewType, while the widget and the click binding still
        // get the raw position.
        currentList[position % currentList.size].let { preview ->
            getViewTypeWidget().bindHolder(holder, preview, position)
            super.bindClickListener(holder, preview, position)
        }
    }

    private fun notifyAction(item: WidgetPreviewWithId) {
        actionHandler?.notifyAction(item)
    }

    private fun handleItemFocus(item: WidgetPreviewWithId, position: Int, view: View, hasFocus: Boolean) {
        when (hasFocus) {
            // The raw, unwrapped position is reported on focus.
            true -> clickHandler?.onClick(item, position)
            else -> clickHandler?.onUnfocus(item)
        }
    }

    companion object
}
