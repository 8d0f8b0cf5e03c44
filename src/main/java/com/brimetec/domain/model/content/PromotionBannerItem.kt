package com.brimetec.domain.model.content

/** The promo banners the home grid shows, by the order they advertise. */
enum class PromoBannerType { CATFISH, LIGHT_START, SUPER_POWER, SUPER_POWER_B2B, SUPER_POWER_PLUS }

/** A promo banner's texts, art and kind. */
data class PromoBannerInfo(
    val promoBannerType: PromoBannerType,
    val promoDescription: String,
    val acceptButtonTitle: String,
    val closeButtonTitle: String,
    val bannerImageUrl: String,
)

/** A promo banner row item: the order it offers (none for the catfish banner) and its texts. */
sealed class PromotionBannerItem(val title: String, val promoOrderId: String, val info: PromoBannerInfo) {
    class LightStartBannerItem(title: String, promoOrderId: String, info: PromoBannerInfo) : PromotionBannerItem(title, promoOrderId, info)
    class SuperPowerBannerItem(title: String, promoOrderId: String, info: PromoBannerInfo) : PromotionBannerItem(title, promoOrderId, info)
    class SuperPowerPlusBannerItem(title: String, promoOrderId: String, info: PromoBannerInfo) : PromotionBannerItem(title, promoOrderId, info)
    class SuperPowerB2BBannerItem(title: String, promoOrderId: String, info: PromoBannerInfo) : PromotionBannerItem(title, promoOrderId, info)
    class CatfishBannerItem(title: String, promoOrderId: String, info: PromoBannerInfo) : PromotionBannerItem(title, promoOrderId, info)
}
