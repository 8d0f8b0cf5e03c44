package app.banner.catfish

import tv.oneplusone.feature.banners.data.models.area_banners.promo_banner.PromoAreaBanner
import tv.oneplusone.feature.banners.data.models.catfish_banners.CatfishBanner
import tv.oneplusone.feature.banners.data.models.ui_banner_data.CatfishBannerData
import banner.catfish.CatfishDataProducer

/**
 * The catfish banner of the same promo, with the area banner's texts and images; it offers details
 * when the promo has a full description. The B2B super power promo shows as super power. A banner
 * without texts (the backend's carry none) takes [appTexts]' for its type, with its own image.
 */
class PromoCatfishBannerCreatorImpl(private val appTexts: CatfishDataProducer? = null) : CatfishBannerCreator {
    override fun create(banner: PromoAreaBanner): CatfishBanner {
        val data = banner.bannerData.let {
            CatfishBannerData(it.title, it.description, it.actionButtonTitle, it.closeButtonTitle, it.bannerImages, it.fullDescription.isNotEmpty())
        }
        val promo = create(banner, data)
        if (appTexts == null || data.title.string() != null || data.title.value() != null) return promo
        val texts = appTexts.toBannerData((promo as CatfishBanner.Promo).type)
        return create(banner, texts.copy(bannerImages = data.bannerImages.takeIf { it.bgBannerImageUrl != null } ?: texts.bannerImages))
    }

    private fun create(banner: PromoAreaBanner, data: CatfishBannerData): CatfishBanner {
        return when (banner) {
            is PromoAreaBanner.LightStartAreaBanner -> CatfishBanner.Promo.LightStart(banner, data)
            is PromoAreaBanner.SuperPowerAreaBanner, is PromoAreaBanner.SuperPowerB2BAreaBanner -> CatfishBanner.Promo.SuperPower(banner, data)
            is PromoAreaBanner.SuperPowerState2AreaBanner -> CatfishBanner.Promo.SuperPowerState2(banner, data)
            is PromoAreaBanner.SuperPowerPlusAreaBanner -> CatfishBanner.Promo.SuperPowerPlus(banner, data)
            is PromoAreaBanner.SuperPowerPlusWarningAreaBanner -> CatfishBanner.Promo.SuperPowerPlusWarning(banner, data)
            is PromoAreaBanner.NasnagaAreaBanner -> CatfishBanner.Promo.Nasnaga(banner, data)
            is PromoAreaBanner.NasnagaWarningAreaBanner -> CatfishBanner.Promo.NasnagaWarning(banner, data)
            is PromoAreaBanner.KinoUltraAreaBanner -> CatfishBanner.Promo.KinoUltra(banner, data)
            is PromoAreaBanner.KinoUltraWarningAreaBanner -> CatfishBanner.Promo.KinoUltraWarning(banner, data)
        }
    }
}
