package app.banner.catfish

import tv.oneplusone.feature.banners.data.models.area_banners.promo_banner.PromoAreaBanner
import tv.oneplusone.feature.banners.data.models.catfish_banners.CatfishBanner

/** Makes the catfish (pop-up) banner that offers a content area's promo banner. */
interface CatfishBannerCreator {
    fun create(banner: PromoAreaBanner): CatfishBanner
}

/** A promo banner is offered only while its period runs. */
fun PromoAreaBanner.isSuitable(now: Long = System.currentTimeMillis()): Boolean = now in startDate..endDate
