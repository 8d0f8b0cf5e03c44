/*
 * Finds the banner whose bannerKey equals promoId, searching only the first item of the first
 * promotion-banners row, and returns null when any step is missing or has another type.
 */
package com.ixdezo.tv.ui.main.grid.model

import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.PromotionBannerRowPreview
import tv.oneplusone.banner.model.TvAreaBannerPreview

fun GridState.findPromoBanner(promoId: String): TvAreaBannerPreview? {
    return listRows.filterIsInstance<GridBaseRowPreview.PromotionBannersRowPreview<*>>().firstOrNull()?.items?.firstOrNull()
        ?.let { it as? PromotionBannerRowPreview }
        ?.listBanners?.filterIsInstance<TvAreaBannerPreview>()?.firstOrNull { it.bannerKey == promoId }
}
