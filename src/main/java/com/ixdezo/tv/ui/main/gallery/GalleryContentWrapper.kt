package com.ixdezo.tv.ui.main.gallery

import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.PromotionBannerRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodPromotionPreview
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewExpanded

/** One load of the gallery: banners, promo zone, content groups with their previews, filters, menu and pin state. */
data class GalleryContentWrapper(
    val promotionBannerRow: PromotionBannerRowPreview,
    val isPromoZoneEnabled: Boolean,
    val promoBanners: List<VodPromotionPreview>,
    val welviLia: Map<ContentGroup, List<WidgetPreviewExpanded>>,
    val filters: HorizontalMenuRowPreview.HorizontalMenuFiltersPreview,
    val isPinCodeVerified: Boolean,
    val menuAreas: HorizontalMenuRowPreview.HorizontalMenuAreasPreview,
)
