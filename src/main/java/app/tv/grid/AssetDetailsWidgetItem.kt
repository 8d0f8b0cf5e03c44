/*
 * Adapts asset detail previews for a clickable widget row. Each bound holder's clicks, focus
 * changes and key presses are wired to the injected handlers. Binding hands listener setup to the
 * widget, and its lambdas route to actionHandler, clickHandler and actionListener. clear() drops
 * all three handlers, after which every callback does nothing through the safe calls.
 */
package app.tv.grid

import android.view.KeyEvent
import androidx.recyclerview.widget.DiffUtil
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import app.grid.widget.HolderListenerWidget
import com.ixdezo.tv.base.adapter.clickAction.assetDetails.AssetDetailsAction
import com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem.AssetInfoItemPreview
import tv.item.holders.ChannelItemViewHolder
import ui.recycler.BaseViewHolder
import ui.recycler.OwnedViewHolder
import widget.action.ActionHandler
import widget.adapter.ClickableWidgetAdapter
import widget.click.ClickHandler
import widget.click.ClickSource
import app.asset.listener.AssetActionListener

/**
 * The diff callback is cast to the WidgetPreview type, so every submitted item must be an
 * AssetInfoItemPreview. Otherwise the casts in diffing and binding throw.
 */
class AssetDetailsWidgetItem(
    private val widget: HolderListenerWidget,
    name: String?,
    private var actionListener: AssetActionListener?,
    private var clickHandler: ClickHandler?,
    private var actionHandler: ActionHandler?
) :
    ClickableWidgetAdapter(
        diffUtil = AssetDetailsDiff.createDiffCallback() as DiffUtil.ItemCallback<WidgetPreview>,
        viewTypeWidget = widget,
        layoutKey = name
    ) {

    override fun bindPreview(holder: OwnedViewHolder, preview: WidgetPreview, position: Int) {
        bindItem(holder as ChannelItemViewHolder, preview as AssetInfoItemPreview, position)
    }

    override fun onItemClicked(preview: WidgetPreview) {
        notifyPreviewClick(preview as AssetInfoItemPreview)
    }

    override fun bindClickListener(holder: BaseViewHolder, preview: WidgetPreview, position: Int) {
        // The preview bind and the click-listener bind run the same listener setup, so listeners
        // are registered on either path.
        bindItem(holder as ChannelItemViewHolder, preview as AssetInfoItemPreview, position)
    }

    private fun notifyPreviewClick(item: AssetInfoItemPreview) {
        actionHandler?.notifyAction(item)
    }

    override fun clear() {
        actionHandler = null
        clickHandler = null
        actionListener = null
    }

    /**
     * The lambdas capture item and position at bind time. A holder keeps reporting the old item
     * until it is rebound, and rebinding depends on the fields AssetDetailsDiff compares.
     */
    protected fun bindItem(holder: ChannelItemViewHolder, item: AssetInfoItemPreview, position: Int) {
        widget.bindListeners(
            holder = holder,
            clickListener = { _, action -> handleAction(item, action) },
            outsideFocusListener = { _, _, hasFocus, _ -> handleFocusChanged(item, position, hasFocus) },
            adapterKeyListenerContract = { event -> dispatchKeyEvent(event) }
        )
    }

    private fun handleAction(item: AssetInfoItemPreview, action: AssetDetailsAction) {
        // The widget's chosen action reaches the handler wrapped in ClickSource.Action, together
        // with the item captured at bind time.
        actionHandler?.onActionSelected(item, ClickSource.Action(action))
    }

    private fun dispatchKeyEvent(keyEvent: KeyEvent) {
        actionListener?.onKeyEvent(keyEvent)
    }

    private fun handleFocusChanged(data: AssetInfoItemPreview, position: Int, hasFocus: Boolean) {
        // Only gaining focus is reported. Losing focus calls nothing, unlike the other grid items,
        // which send onUnfocus.
        if (hasFocus) {
            clickHandler?.onClick(data, position)
        }
    }

    companion object
}
