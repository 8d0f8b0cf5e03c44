package tv.oneplusone.feature.banners.data.models.area_banners

import tv.oneplusone.feature.banners.data.models.ui_banner_data.AreaBannerData

/** A banner shown in a content area, with the data it draws. */
interface AreaBanner {
    val bannerData: AreaBannerData
}
