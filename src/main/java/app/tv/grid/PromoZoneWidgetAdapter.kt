/*
 * Feeds promo zone previews into a FocusWidgetAdapter, which diffs them with PromoZonePreviewDiff.
 * The PromozoneWidget supplies view types. Clicks go to the ActionHandler, and focus changes go to
 * the ClickHandler as onClick when focus is gained and onUnfocus when it is lost. clear drops both
 * handlers and also clears the widget's promozone state.
 */
package app.tv.grid

import androidx.recyclerview.widget.DiffUtil
import android.view.View
import app.grid.widget.PromozoneWidget
import com.ixdezo.tv.ui.main.grid.adapters.items.PromoZonePreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.action.ActionHandler
import widget.click.ClickHandler
import widget.adapter.FocusWidgetAdapter

class PromoZoneWidgetAdapter(
    widgetId: String?,
    private val promoZoneItemWidget: PromozoneWidget,
    private var clickListener: ActionHandler?,
    private var itemActionListener: ClickHandler?
) : FocusWidgetAdapter(
    diffUtil = PromoZonePreviewDiff.createDiffCallback() as DiffUtil.ItemCallback<WidgetPreview>,
    viewTypeWidget = promoZoneItemWidget,
    layoutKey = widgetId
) {

    override fun clear() {
        clickListener = null
        itemActionListener = null
        // Unlike the menu adapters, clearing here also resets the widget itself.
        promoZoneItemWidget.clearPromozone()
    }

    override fun getItemViewType(position: Int): Int {
        // The widget chooses the view type from the model and its position.
        val model = currentList[position]
        return getViewTypeWidget().getItemType(model, position)
    }

    override fun onItemClicked(preview: WidgetPreview) {
        onItemClick(preview as PromoZonePreview)
    }

    override fun onFocusChange(preview: WidgetPreview, position: Int, view: View, hasFocus: Boolean) {
        onItemAction(preview as PromoZonePreview, position, view, hasFocus)
    }

    fun onItemClick(item: PromoZonePreview) {
        clickListener?.notifyAction(item)
    }

    /**
     * Assumes every item is a PromoZonePreview, since the base adapter casts before calling this.
     */
    fun onItemAction(item: PromoZonePreview, position: Int, view: View, hasFocus: Boolean) {
        if (hasFocus) {
            itemActionListener?.onClick(item, position)
        } else {
            itemActionListener?.onUnfocus(item)
        }
    }

    companion object
}
