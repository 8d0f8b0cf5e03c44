/*
 * Binds the state-2 super-power promo banner: canHandle matches SuperPowerState2BannerPreview
 * items only, and bindPreview casts the preview and holder and routes them through bind into
 * bindBanner.
 */
package app.banner.promo

import app.live.holder.LiveChannelHolder
import ui.recycler.OwnedViewHolder
import tv.oneplusone.banner.model.TvAreaBannerPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory

class SuperPowerState2BannerDelegate(factory: ViewHolderFactory) : TvAreaBannerDelegateBase(factory) {

    override fun canHandle(item: WidgetPreview): Boolean =
        item is TvAreaBannerPreview.PromoBannerPreview.SuperPowerState2BannerPreview

    /**
     * The caller must check canHandle first, because any other preview or holder type makes a cast
     * throw ClassCastException.
     */
    override fun bindPreview(preview: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        bind(
            preview as TvAreaBannerPreview.PromoBannerPreview.SuperPowerState2BannerPreview,
            holder as LiveChannelHolder,
            position,
        )
    }

    fun bind(
        item: TvAreaBannerPreview.PromoBannerPreview.SuperPowerState2BannerPreview,
        holder: LiveChannelHolder,
        position: Int,
    ) {
        bindBanner(holder, item)
    }
}
