/*
 * Binds super-power promo banner previews: canHandle accepts only SuperPowerBannerPreview items,
 * and bindPreview casts the generic preview and holder to their concrete types before bind passes
 * them to bindBanner.
 */
package app.banner.promo

import app.live.holder.LiveChannelHolder
import ui.recycler.OwnedViewHolder
import tv.oneplusone.banner.model.TvAreaBannerPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory

class SuperPowerBannerDelegate(factory: ViewHolderFactory) : TvAreaBannerDelegateBase(factory) {

    override fun canHandle(item: WidgetPreview): Boolean =
        item is TvAreaBannerPreview.PromoBannerPreview.SuperPowerBannerPreview

    /**
     * Both casts throw ClassCastException on a mismatch, so this must only run for items that
     * canHandle accepted.
     */
    override fun bindPreview(preview: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        bind(
            preview as TvAreaBannerPreview.PromoBannerPreview.SuperPowerBannerPreview,
            holder as LiveChannelHolder,
            position,
        )
    }

    fun bind(
        item: TvAreaBannerPreview.PromoBannerPreview.SuperPowerBannerPreview,
        holder: LiveChannelHolder,
        position: Int,
    ) {
        bindBanner(holder, item)
    }
}
