package tv.oneplusone.feature.banners.data.models.ui_banner_data

/** The texts and images of a banner shown in a content area. */
interface AreaBannerData : BannerData
