/*
 * Shows horizontal menu previews as a looping row. Once the list reaches
 * PreviewWidgetAdapter.MIN_ITEMS_TO_LOOP items, the adapter reports Int.MAX_VALUE positions and
 * maps each one back into the list with modulo. Both binding entry points go through bindHolder,
 * which binds through the widget and then attaches the base click handling. Clicks and focus
 * changes go to the two handlers, which clear sets to null.
 */
package app.tv.grid

import androidx.recyclerview.widget.DiffUtil
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.grid.widget.PlainCompositeWidget
import app.widget.PreviewWidgetAdapter
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview
import epg.viewholder.BaseChannelViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.action.ActionHandler
import widget.click.ClickHandler
import ui.recycler.OwnedViewHolder
import widget.adapter.FocusWidgetAdapter

class InfiniteHorizontalMenuWidgetAdapter(
    horizontalMenuWidget: PlainCompositeWidget,
    widgetId: String?,
    private var clickListener: ActionHandler?,
    private var itemActionListener: ClickHandler?
) : FocusWidgetAdapter(
    diffUtil = HorizontalMenuPreviewDiff.createDiffCallback() as DiffUtil.ItemCallback<WidgetPreview>,
    viewTypeWidget = horizontalMenuWidget,
    layoutKey = widgetId,
    infinite = true
) {

    override fun clear() {
        itemActionListener = null
        clickListener = null
    }

    override fun getItemViewType(position: Int): Int {
        // The position wraps for the lookup but is passed unwrapped to the widget.
        val model = currentList[position % currentList.size]
        return getViewTypeWidget().getItemType(model, position)
    }

    /**
     * Short lists are not looped. Example: with 5 items at or above the threshold, position 12
     * maps to item 12 % 5 = 2.
     */
    override fun getItemCount() = if (currentList.size < PreviewWidgetAdapter.MIN_ITEMS_TO_LOOP) currentList.size else Int.MAX_VALUE

    /**
     * Assumes every holder is a BaseChannelViewHolder.
     */
    override fun onBindItem(holder: OwnedViewHolder, position: Int) = bindHolder(holder as BaseChannelViewHolder, position)

    override fun onItemClicked(preview: WidgetPreview) {
        onItemClick(preview as HorizontalMenuPreview)
    }

    override fun onFocusChange(preview: WidgetPreview, position: Int, view: View, hasFocus: Boolean) {
        onItemAction(preview as HorizontalMenuPreview, position, view, hasFocus)
    }

    /**
     * Overrides the RecyclerView entry point so that it takes the same wrapping path as
     * onBindItem.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as BaseChannelViewHolder, position)
    }

    fun bindHolder(holder: BaseChannelViewHolder, position: Int) {
        // positions wrap around so the list can scroll endlessly
        val item = currentList[position % currentList.size] as HorizontalMenuPreview
        // The widget and the click binding both receive the raw adapter position, not the wrapped
        // index.
        getViewTypeWidget().bindHolder(holder, item, position)
        super.bindClickListener(holder, item, position)
    }

    fun onItemClick(item: HorizontalMenuPreview) {
        clickListener?.notifyAction(item)
    }

    fun onItemAction(item: HorizontalMenuPreview, position: Int, view: View, hasFocus: Boolean) {
        // Focus gained is reported as a click with its position; focus lost is reported as
        // onUnfocus.
        if (hasFocus) {
            itemActionListener?.onClick(item, position)
        } else {
            itemActionListener?.onUnfocus(item)
        }
    }

    companion object
}
