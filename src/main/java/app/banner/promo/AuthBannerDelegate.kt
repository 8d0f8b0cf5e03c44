/*
 * Handles AuthBannerPreview items for the banner recycler: canHandle accepts only that type, and
 * bindPreview casts the preview and holder before the shared bindBanner fills the layout.
 */
package app.banner.promo

import app.live.holder.LiveChannelHolder
import widget.ViewHolderFactory
import tv.oneplusone.banner.model.TvAreaBannerPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.recycler.OwnedViewHolder

class AuthBannerDelegate(factory: ViewHolderFactory) : TvAreaBannerDelegateBase(factory) {
    override fun canHandle(item: WidgetPreview): Boolean = item is TvAreaBannerPreview.AuthBannerPreview
    /**
     * Both casts throw unless canHandle accepted the preview and the factory produced a
     * LiveChannelHolder.
     */
    override fun bindPreview(preview: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        bind(
            item = preview as TvAreaBannerPreview.AuthBannerPreview,
            holder = holder as LiveChannelHolder,
            position = position
        )
    }

    fun bind(
        item: TvAreaBannerPreview.AuthBannerPreview,
        holder: LiveChannelHolder,
        position: Int
    ) {
        bindBanner(holder, item)
    }
}
