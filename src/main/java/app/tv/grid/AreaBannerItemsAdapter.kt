/*
 * Adapts TvAreaBannerPreview items for a grid row; each bind attaches click, long-click and focus
 * listeners to the holder through bindHolder. Clicks and long clicks reach the ActionHandler
 * through onActionSelected, tagged with their ClickSource. Adapter-level item clicks go through
 * notifyAction instead. Gaining focus reports the bound item to the preview ClickHandler. release
 * drops both handlers and clears the widget's holders, after which the callbacks do nothing.
 */
package app.tv.grid

import androidx.recyclerview.widget.DiffUtil
import widget.action.ActionHandler
import android.view.View
import app.grid.widget.TvAreaBannerWidget
import app.live.holder.BaseLiveHolder
import app.focus.callback.AreaBannerCallback
import widget.click.ClickHandler
import widget.click.ClickSource
import tv.oneplusone.banner.model.TvAreaBannerPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.recycler.BaseViewHolder
import ui.recycler.OwnedViewHolder
import widget.adapter.ClickableWidgetAdapter

/**
 * The diff callback is cast to the base WidgetPreview type, so the list must hold only
 * TvAreaBannerPreview items; other previews would fail the casts in diffing and binding.
 */
class AreaBannerItemsAdapter(
    private val areaBannerItemWidget: TvAreaBannerWidget,
    tag: String?,
    clickListener: ActionHandler?,
    previewClickListener: ClickHandler?
) : ClickableWidgetAdapter(AreaBannerPreviewDiff.createDiffCallback() as DiffUtil.ItemCallback<WidgetPreview>, areaBannerItemWidget, tag) {


    /**
     * Public to read but private to write, so only release can clear it while callers can still
     * check whether a handler is attached.
     */
    var clickListener = clickListener
        private set
        get() = field

    private var previewHandler = previewClickListener

    /**
     * Handlers are nulled rather than replaced, and every use goes through a safe call, so
     * listeners bound earlier fall silent instead of throwing.
     */
    override fun release() {
        clickListener = null
        previewHandler = null
        areaBannerItemWidget.clearHolders()
    }

    override fun bindPreview(holder: OwnedViewHolder, preview: WidgetPreview, position: Int) {
        val item = preview as TvAreaBannerPreview
        val holder = (holder as BaseLiveHolder)
        bindHolder(holder, item, position)
    }

    override fun onItemClicked(item: WidgetPreview) {
        val preview = item as TvAreaBannerPreview
        onItemClick(preview)
    }

    /**
     * bindPreview and bindClickListener both route to bindHolder, so either path leaves the holder
     * with the same listener set.
     */
    override fun bindClickListener(holder: BaseViewHolder, preview: WidgetPreview, position: Int) {
        val item = preview as TvAreaBannerPreview
        val holder = (holder as BaseLiveHolder)
        bindHolder(holder, item, position)
    }

    /**
     * View type is chosen by the widget, given both the item at this position and the position
     * itself.
     */
    override fun getItemViewType(position: Int) = getViewTypeWidget().getItemType(currentList[position], position)

    fun onItemClick(item: TvAreaBannerPreview) {
        clickListener?.notifyAction(item)
    }

    private fun dispatchItemClick(
        position: Int,
        itemFocused: TvAreaBannerPreview,
        view: View,
        hasFocus: Boolean,
        absoluteAdapterPosition: Int
    ) {
        // Focus loss is ignored here; only gaining focus notifies the preview handler.
        if (hasFocus) {
            previewHandler?.onClick(itemFocused, position)
        }
    }

    protected open fun bindHolder(
        holder: BaseLiveHolder,
        item: TvAreaBannerPreview,
        position: Int
    ) {
        areaBannerItemWidget.bindHolderListeners(
            holder,
            object : AreaBannerCallback {
                // Both callbacks read clickListener when they fire, not when they are bound, so a
                // release after binding silences them.
                override fun onClick(item: TvAreaBannerPreview) {
                    clickListener?.onActionSelected(item, ClickSource.CLICK)
                }

                override fun onLongClick(item: TvAreaBannerPreview) {
                    clickListener?.onActionSelected(item, ClickSource.LONG_CLICK)

                }
            },
            // Focus gain reports the bound item and position, not the callback's own item.
            { _, view, hasFocus, viewAdapterPosition ->
                dispatchItemClick(
                    position = position,
                    itemFocused = item,
                    view = view,
                    hasFocus = hasFocus,
                    absoluteAdapterPosition = viewAdapterPosition
                )
            }
        )
    }

    companion object
}
