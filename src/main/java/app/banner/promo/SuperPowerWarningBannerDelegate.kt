/*
 * Binds the super-power warning banner: canHandle recognizes SuperPowerWarningBannerPreview items,
 * and bindPreview casts the preview and holder to concrete types and passes them through bind to
 * bindBanner.
 */
package app.banner.promo

import app.live.holder.LiveChannelHolder
import ui.recycler.OwnedViewHolder
import tv.oneplusone.banner.model.TvAreaBannerPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory

class SuperPowerWarningBannerDelegate(factory: ViewHolderFactory) : TvAreaBannerDelegateBase(factory) {

    override fun canHandle(item: WidgetPreview): Boolean =
        item is TvAreaBannerPreview.PromoBannerPreview.SuperPowerWarningBannerPreview

    /**
     * Call this only after canHandle returned true for this preview, because a wrong preview or a
     * holder other than LiveChannelHolder fails the cast with ClassCastException.
     */
    override fun bindPreview(preview: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        bind(
            preview as TvAreaBannerPreview.PromoBannerPreview.SuperPowerWarningBannerPreview,
            holder as LiveChannelHolder,
            position,
        )
    }

    fun bind(
        item: TvAreaBannerPreview.PromoBannerPreview.SuperPowerWarningBannerPreview,
        holder: LiveChannelHolder,
        position: Int,
    ) {
        bindBanner(holder, item)
    }
}
