/*
 * Handles NasnagaBannerPreview promo items through bindBanner. It shares the KinoUltra button
 * treatment: timber_wolf unfocused text, buttonColor when focused, and a buttonColor tint on the
 * close button.
 */
package app.banner.promo

import app.live.holder.LiveChannelHolder
import widget.ViewHolderFactory
import tv.oneplusone.banner.model.TvAreaBannerPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.recycler.OwnedViewHolder

class NasnagaBannerDelegate(factory: ViewHolderFactory) : TvAreaBannerDelegateBase(factory) {
    override fun canHandle(item: WidgetPreview): Boolean = item is TvAreaBannerPreview.PromoBannerPreview.NasnagaBannerPreview

    /**
     * The casts throw unless the preview passed canHandle and the holder is a LiveChannelHolder.
     */
    override fun bindPreview(preview: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        bind(
            item = preview as TvAreaBannerPreview.PromoBannerPreview.NasnagaBannerPreview,
            holder = holder as LiveChannelHolder,
            position = position
        )
    }

    fun bind(
        item: TvAreaBannerPreview.PromoBannerPreview.NasnagaBannerPreview,
        holder: LiveChannelHolder,
        position: Int
    ) {
        bindBanner(holder, item)
    }
}
