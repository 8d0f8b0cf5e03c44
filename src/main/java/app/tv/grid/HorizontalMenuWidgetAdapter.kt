/*
 * Feeds horizontal menu previews into a FocusWidgetAdapter, which diffs them with
 * HorizontalMenuPreviewDiff. The composite widget supplies view types. Clicks go to the
 * ActionHandler. Focus changes go to the ClickHandler: gaining focus calls onClick, and losing it
 * calls onUnfocus. clear drops both handlers, so any later events are ignored.
 */
package app.tv.grid

import androidx.recyclerview.widget.DiffUtil
import android.view.View
import app.grid.widget.PlainCompositeWidget
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.action.ActionHandler
import widget.click.ClickHandler
import widget.adapter.FocusWidgetAdapter

class HorizontalMenuWidgetAdapter(
    horizontalMenuWidget: PlainCompositeWidget,
    widgetId: String?,
    private var clickListener: ActionHandler?,
    private var itemActionListener: ClickHandler?
) : FocusWidgetAdapter(
    diffUtil = HorizontalMenuPreviewDiff.createDiffCallback() as DiffUtil.ItemCallback<WidgetPreview>,
    viewTypeWidget = horizontalMenuWidget,
    layoutKey = widgetId
) {

    override fun clear() {
        clickListener = null
        itemActionListener = null
    }

    override fun getItemViewType(position: Int): Int {
        val model = currentList[position]
        // The widget chooses the view type from the model and its position.
        return getViewTypeWidget().getItemType(model, position)
    }

    /**
     * The base adapter passes a WidgetPreview; this adapter assumes every item is a
     * HorizontalMenuPreview.
     */
    override fun onItemClicked(preview: WidgetPreview) {
        onItemClick(preview as HorizontalMenuPreview)
    }

    override fun onFocusChange(preview: WidgetPreview, position: Int, view: View, hasFocus: Boolean) {
        onItemAction(preview as HorizontalMenuPreview, position, view, hasFocus)
    }

    fun onItemClick(item: HorizontalMenuPreview) {
        clickListener?.notifyAction(item)
    }

    /**
     * Focus gained is reported as a click with its position; focus lost is reported without a
     * position.
     */
    fun onItemAction(item: HorizontalMenuPreview, position: Int, view: View, hasFocus: Boolean) {
        if (hasFocus) {
            itemActionListener?.onClick(item, position)
        } else {
            itemActionListener?.onUnfocus(item)
        }
    }

    companion object
}
