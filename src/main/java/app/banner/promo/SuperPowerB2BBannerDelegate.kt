/*
 * Handles SuperPowerB2BBannerPreview promo items via bindBanner. If the promo's orderType is
 * SUPER_POWER_B2B, the background is the fixed bg_error_purchase_v2 drawable instead of the image
 * URL.
 */
package app.banner.promo

import app.live.holder.LiveChannelHolder
import widget.ViewHolderFactory
import tv.oneplusone.banner.model.TvAreaBannerPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.recycler.OwnedViewHolder

class SuperPowerB2BBannerDelegate(factory: ViewHolderFactory) : TvAreaBannerDelegateBase(factory) {
    override fun canHandle(item: WidgetPreview): Boolean =
        item is TvAreaBannerPreview.PromoBannerPreview.SuperPowerB2BBannerPreview

    /**
     * The casts throw unless canHandle matched and the holder is a LiveChannelHolder.
     */
    override fun bindPreview(preview: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        bind(
            item = preview as TvAreaBannerPreview.PromoBannerPreview.SuperPowerB2BBannerPreview,
            holder = holder as LiveChannelHolder,
            position = position
        )
    }

    fun bind(
        item: TvAreaBannerPreview.PromoBannerPreview.SuperPowerB2BBannerPreview,
        holder: LiveChannelHolder,
        position: Int
    ) {
        bindBanner(holder, item)
    }
}
