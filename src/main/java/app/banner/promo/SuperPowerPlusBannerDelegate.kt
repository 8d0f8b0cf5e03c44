/*
 * Binds super-power-plus promo banners: canHandle picks out SuperPowerPlusBannerPreview items, and
 * bindPreview narrows the preview and holder to that preview type and LiveChannelHolder, then bind
 * forwards both to bindBanner.
 */
package app.banner.promo

import app.live.holder.LiveChannelHolder
import ui.recycler.OwnedViewHolder
import tv.oneplusone.banner.model.TvAreaBannerPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory

class SuperPowerPlusBannerDelegate(factory: ViewHolderFactory) : TvAreaBannerDelegateBase(factory) {

    override fun canHandle(item: WidgetPreview): Boolean =
        item is TvAreaBannerPreview.PromoBannerPreview.SuperPowerPlusBannerPreview

    /**
     * The unchecked casts throw ClassCastException if the holder is not a LiveChannelHolder or the
     * preview is another banner kind.
     */
    override fun bindPreview(preview: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        bind(
            preview as TvAreaBannerPreview.PromoBannerPreview.SuperPowerPlusBannerPreview,
            holder as LiveChannelHolder,
            position,
        )
    }

    fun bind(
        item: TvAreaBannerPreview.PromoBannerPreview.SuperPowerPlusBannerPreview,
        holder: LiveChannelHolder,
        position: Int,
    ) {
        bindBanner(holder, item)
    }
}
