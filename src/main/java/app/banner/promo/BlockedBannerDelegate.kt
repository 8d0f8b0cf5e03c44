/*
 * Handles BlockedBannerPreview items: canHandle accepts only that type, and bind passes it to
 * bindBanner, which hides the close button for blocked previews and uses the texts from the
 * preview's own bannerData.
 */
package app.banner.promo

import app.live.holder.LiveChannelHolder
import widget.ViewHolderFactory
import tv.oneplusone.banner.model.TvAreaBannerPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.recycler.OwnedViewHolder

class BlockedBannerDelegate(factory: ViewHolderFactory) : TvAreaBannerDelegateBase(factory) {
    override fun canHandle(item: WidgetPreview): Boolean = item is TvAreaBannerPreview.BlockedBannerPreview
    /**
     * The casts throw when called for a preview that canHandle rejected or for a holder of another
     * type.
     */
    override fun bindPreview(preview: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        bind(
            item = preview as TvAreaBannerPreview.BlockedBannerPreview,
            holder = holder as LiveChannelHolder,
            position = position
        )
    }

    fun bind(
        item: TvAreaBannerPreview.BlockedBannerPreview,
        holder: LiveChannelHolder,
        position: Int
    ) {
        bindBanner(holder, item)
    }
}
