/*
 * Adapts FentaRio previews through the episode widget, using EpisodePreviewDiffCallback for
 * diffing. It keeps the base adapter's binding and overrides only view types, clicks, focus and
 * cleanup. Clicks reach actionHandler, and focus changes reach clickHandler.
 */
package app.tv.grid

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import app.grid.widget.EpisodeCompositeWidget as FentaRioWidget
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.FentaRioBasePreview
import widget.action.ActionHandler
import widget.adapter.FocusWidgetAdapter
import widget.click.ClickHandler

class FentaRioWidgetItem(
    widget: FentaRioWidget,
    name: String?,
    private var clickHandler: ClickHandler?,
    private var actionHandler: ActionHandler?
) : FocusWidgetAdapter(
    diffUtil = EpisodePreviewDiffCallback.createDiffCallback() as DiffUtil.ItemCallback<WidgetPreview>,
    viewTypeWidget = widget,
    layoutKey = name
) {

    override fun clear() {
        actionHandler = null
        clickHandler = null
    }

    override fun onItemClicked(preview: WidgetPreview) {
        notifyAction(preview as FentaRioBasePreview)
    }

    override fun onFocusChange(preview: WidgetPreview, position: Int, view: View, hasFocus: Boolean) {
        handleItemClick(preview as FentaRioBasePreview, position, view, hasFocus)
    }

    override fun getItemViewType(position: Int): Int {
        // Indexes currentList directly with no wrapping, so position must be below the list size.
        return getViewTypeWidget().getItemType(currentList[position], position)

    }

    private fun notifyAction(item: FentaRioBasePreview) {
        actionHandler?.notifyAction(item)
    }

    /**
     * This handles focus: gaining focus calls onClick, and losing it calls onUnfocus.
     */
    private fun handleItemClick(item: FentaRioBasePreview, position: Int, view: View, hasFocus: Boolean) {
        when (hasFocus) {
            true -> clickHandler?.onClick(item, position)
            else -> clickHandler?.onUnfocus(item)
        }
    }

    companion object
}
