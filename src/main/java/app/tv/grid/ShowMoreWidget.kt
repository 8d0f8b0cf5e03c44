/*
 * Adapts a FilterPositionWidget into a key-consuming list adapter whose previews are matched by
 * id. Both preview binding and click-listener binding go through bindItem. It installs the base
 * click handling and then wires focus changes to navigationListener and position clicks to
 * showMoreClickListener. Item clicks go to actionHandler, and key events go to hotKeyInterceptor.
 * After release() the action, navigation and show-more callbacks become no-ops.
 */
package app.tv.grid

import androidx.recyclerview.widget.DiffUtil
import widget.action.ActionHandler
import android.view.KeyEvent
import app.grid.widget.FilterPositionWidget
import contracts.ShowMoreClickListener
import widget.click.ClickHandler
import tv.oneplusone.core.ui.tv.domain.interceptors.HotKeyInterceptor
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId
import ui.recycler.BaseViewHolder
import ui.recycler.OwnedViewHolder
import widget.adapter.KeyConsumingWidgetAdapter

class ShowMoreWidget(
    private val showMoreItemWidget: FilterPositionWidget,
    private var actionHandler: ActionHandler?,
    private var navigationListener: ClickHandler?,
    private var showMoreClickListener: ShowMoreClickListener?,
    private var hotKeyInterceptor: HotKeyInterceptor?,
    layoutKey: String?
) : KeyConsumingWidgetAdapter(WidgetPreviewDiffCallback.create() as DiffUtil.ItemCallback<WidgetPreview>, showMoreItemWidget, layoutKey) {

    override fun release() {
        actionHandler = null
        showMoreClickListener = null
        navigationListener = null
    }

    override fun bindPreview(holder: OwnedViewHolder, preview: WidgetPreview, position: Int) {
        bindItem(holder as BaseViewHolder, preview as WidgetPreviewWithId, position)
    }

    override fun onItemClicked(preview: WidgetPreview) {
        openItemDetails(preview as WidgetPreviewWithId)
    }

    override fun bindClickListener(holder: BaseViewHolder, preview: WidgetPreview, position: Int) {
        bindItem(holder, preview as WidgetPreviewWithId, position)
    }

    override fun onKeyEvent(keyEvent: KeyEvent): Boolean {
        // With no interceptor the event is reported as not consumed.
        return hotKeyInterceptor?.onKeyEvent(keyEvent) ?: false
    }

    override fun getItemViewType(position: Int): Int {
        return getViewTypeWidget().getItemType(currentList[position], position)
    }

    fun openItemDetails(item: WidgetPreviewWithId) {
        actionHandler?.notifyAction(item)
    }

    protected fun bindItem(holder: BaseViewHolder, item: WidgetPreviewWithId, position: Int) {
        // This is called through super on purpose. An unqualified bindClickListener would dispatch
        // to this class's override, which calls bindItem again and would recurse without end.
        super.bindClickListener(holder, item, position)
        showMoreItemWidget.bindFilterListeners(
            holder,
            filterFocusListener = { _, _, hasFocus, _ ->
                if (hasFocus) {
                    navigationListener?.onClick(item, position)
                } else {
                    navigationListener?.onUnfocus(item)
                }
            },
            itemPositionListener = { showMoreClickListener?.onPositionClicked(position) }
        )
    }

    companion object
}
