/*
 * Adapts WidgetPreviewWithId items for a row whose widget reports focus per holder. Each bind runs
 * the base click binding, then attaches a focus listener that sends gain to the preview handler's
 * onClick and loss to its onUnfocus. Item clicks go to the ActionHandler through notifyAction. Key
 * events are passed to the interceptor, whose answer decides whether the key counts as consumed.
 */
package app.tv.grid

import androidx.recyclerview.widget.DiffUtil
import widget.action.ActionHandler
import android.view.KeyEvent
import android.view.View
import app.grid.widget.FilterFocusWidget
import widget.click.ClickHandler
import tv.oneplusone.core.ui.tv.domain.interceptors.HotKeyInterceptor
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId
import ui.recycler.BaseViewHolder
import ui.recycler.OwnedViewHolder
import widget.adapter.KeyConsumingWidgetAdapter

/**
 * Items must be WidgetPreviewWithId, because bindPreview, bindClickListener and onItemClicked all
 * cast to it.
 */
class SecurityModeAdapter(
    private val securityModeWidget: FilterFocusWidget,
    private var clickListener: ActionHandler?,
    private var previewHandler: ClickHandler?,
    private var keyInterceptor: HotKeyInterceptor?,
    tag: String?
) : KeyConsumingWidgetAdapter(WidgetPreviewDiffCallback.create() as DiffUtil.ItemCallback<WidgetPreview>, securityModeWidget, tag) {

    /**
     * After this, click and focus callbacks reach no handler, since both are read through safe
     * calls.
     */
    override fun release() {
        clickListener = null
        previewHandler = null
    }

    override fun bindPreview(holder: OwnedViewHolder, preview: WidgetPreview, position: Int) {
        bindHolder(holder as BaseViewHolder, preview as WidgetPreviewWithId, position)
    }

    override fun onItemClicked(item: WidgetPreview) {
        val preview = item as WidgetPreviewWithId
        onItemClick(preview)
    }

    override fun bindClickListener(holder: BaseViewHolder, preview: WidgetPreview, position: Int) {
        val item = preview as WidgetPreviewWithId
        bindHolder(holder, item, position)
    }

    /**
     * With no interceptor the result is false, so the key is reported as not consumed.
     */
    override fun onKeyEvent(keyEvent: KeyEvent): Boolean {
        return keyInterceptor?.onKeyEvent(keyEvent) ?: false
    }

    override fun getItemViewType(position: Int) = getViewTypeWidget().getItemType(currentList[position], position)

    fun onItemClick(item: WidgetPreviewWithId) {
        clickListener?.notifyAction(item)
    }

    private fun dispatchItemClick(
        position: Int,
        itemFocused: WidgetPreviewWithId,
        view: View,
        hasFocus: Boolean,
        absoluteAdapterPosition: Int
    ) {
        if (hasFocus) {
            previewHandler?.onClick(itemFocused, position)
        } else {
            previewHandler?.onUnfocus(itemFocused)
        }
    }

    protected open fun bindHolder(holder: BaseViewHolder, item: WidgetPreviewWithId, position: Int) {
        // Both bind paths land here. This line calls the base class's bindClickListener rather
        // than this class's override, which avoids recursing back into bindHolder.
        super.bindClickListener(holder, item, position)
        // Focus changes report the bound position together with the focused item.
        securityModeWidget.bindFilterFocusListener(holder) { itemFocused, view, hasFocus, viewAdapterPosition ->
            dispatchItemClick(
                position,
                itemFocused as WidgetPreviewWithId,
                view,
                hasFocus,
                viewAdapterPosition
            )
        }
    }

    companion object
}
