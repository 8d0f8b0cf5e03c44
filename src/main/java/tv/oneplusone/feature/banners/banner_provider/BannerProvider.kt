package tv.oneplusone.feature.banners.banner_provider

import tv.oneplusone.feature.banners.data.models.area_banners.AreaBanner
import tv.oneplusone.feature.banners.data.models.area_banners.promo_banner.PromoAreaBanner

/** The promo and catfish banners for the home screen's areas, loaded in a coroutine. */
interface BannerProvider {

    suspend fun getBanners(): List<PromoAreaBanner>

    suspend fun getCatfishBanners(): AreaBanner

    suspend fun getAreaBanners(): List<PromoAreaBanner>
}
