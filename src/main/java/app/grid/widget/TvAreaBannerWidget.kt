/*
 * Composite widget for area banners that remembers which holder currently shows each banner
 * preview, so promo progress can be updated later by banner key. bindHolder casts its arguments
 * and routes through bindBannerItem, which records the holder under its preview before the base
 * binding runs. setPromoProgressState finds holders by key and moves in-progress accept buttons to
 * idle or disabled. clearHolders empties the map.
 */
package app.grid.widget

import androidx.recyclerview.widget.RecyclerView
import app.focus.callback.AreaBannerCallback
import app.focus.callback.FocusCallback
import app.live.holder.BaseLiveHolder
import app.live.holder.LiveChannelHolder
import databinding.ItemAreaBannerBinding
import ui.recycler.OwnedViewHolder
import tv.oneplusone.banner.model.TvAreaBannerPreview
import tv.oneplusone.core.ui.tv.recycler.button.ProgressButtonState
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget
import widget.BaseItemDelegate

class TvAreaBannerWidget(items: List<BaseItemDelegate>) : CompositeWidget(items) {

    /**
     * Entries are keyed by preview. A rebound holder is kept only under its latest preview.
     */
    private val holdersByBanner = mutableMapOf<TvAreaBannerPreview, BaseLiveHolder>()

    fun bindHolderListeners(
        holder: RecyclerView.ViewHolder,
        clickListener: AreaBannerCallback,
        outsideFocusListener: FocusCallback
    ) {
        // Holders of any other type are left unchanged without error.
        if (holder is LiveChannelHolder) {
            holder.bannerCallback = clickListener
            holder.focusCallback = outsideFocusListener
        }
    }

    fun setPromoProgressState(promoId: String, hasFocus: Boolean) {
        // Several previews may share one bannerKey, so every matching LiveChannelHolder is
        // updated; holders whose owner is not an ItemAreaBannerBinding are skipped.
        holdersByBanner
            .filterKeys { it.bannerKey == promoId }
            .mapNotNull { (_, holder) -> holder as? LiveChannelHolder }
            .forEach { holder ->
                val binding = holder.owner as? ItemAreaBannerBinding ?: return@forEach
                val progressButton = binding.bannerButtonAccept
                // Only an IN_PROGRESS button changes. With focus it returns to IDLE and requests
                // focus; without focus it becomes DISABLED. For example, promoId "p1" with
                // hasFocus false turns an in-progress accept button on the "p1" banner into a
                // disabled one.
                if (progressButton.buttonState == ProgressButtonState.IN_PROGRESS) {
                    if (hasFocus) {
                        progressButton.setProgressButtonState(ProgressButtonState.IDLE)
                        progressButton.requestFocus()
                    } else {
                        progressButton.setProgressButtonState(ProgressButtonState.DISABLED)
                    }
                }
            }
    }

    fun clearHolders() {
        holdersByBanner.clear()
    }

    override fun bindHolder(holder: OwnedViewHolder, preview: WidgetPreview, position: Int) {

        // The casts throw ClassCastException if this widget receives a holder that is not a
        // BaseLiveHolder or a preview that is not a TvAreaBannerPreview.
        bindBannerItem(holder as BaseLiveHolder, preview as TvAreaBannerPreview, position)
    }

    fun bindBannerItem(
        holder: BaseLiveHolder,
        item: TvAreaBannerPreview,
        position: Int
    ) {
        // A recycled holder may still be stored under the preview it showed before. Removing it by
        // identity first keeps each holder under one preview, so progress updates never reach a
        // holder that now shows another banner. If two holders bind the same preview, the later
        // one replaces the earlier.
        holdersByBanner.values.removeAll { it === holder }
        holdersByBanner[item] = holder
        super.bindHolder(holder, item, position)
    }
}
