/*
 * Handles NasnagaWarningBannerPreview promo items. bindBanner gives them promo texts from the
 * catfish creator and, unlike NasnagaBannerPreview, only sets the accept text color from
 * buttonTextColor.
 */
package app.banner.promo

import app.live.holder.LiveChannelHolder
import widget.ViewHolderFactory
import tv.oneplusone.banner.model.TvAreaBannerPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.recycler.OwnedViewHolder

class NasnagaWarningBannerDelegate(factory: ViewHolderFactory) : TvAreaBannerDelegateBase(factory) {
    override fun canHandle(item: WidgetPreview): Boolean = item is TvAreaBannerPreview.PromoBannerPreview.NasnagaWarningBannerPreview
    /**
     * Expects canHandle to have matched; a different preview or holder type makes the cast throw.
     */
    override fun bindPreview(preview: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        bind(
            item = preview as TvAreaBannerPreview.PromoBannerPreview.NasnagaWarningBannerPreview,
            holder = holder as LiveChannelHolder,
            position = position
        )
    }

    fun bind(
        item: TvAreaBannerPreview.PromoBannerPreview.NasnagaWarningBannerPreview,
        holder: LiveChannelHolder,
        position: Int
    ) {
        bindBanner(holder, item)
    }
}
