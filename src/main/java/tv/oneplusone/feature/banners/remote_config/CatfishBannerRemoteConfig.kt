package tv.oneplusone.feature.banners.remote_config

import tv.oneplusone.feature.banners.data.models.catfish_banners.CatfishBanner

/** When each catfish banner may show again, from when it was last closed. */
interface CatfishBannerRemoteConfig {

    /** Whether the banner so named was closed longer ago than the amount of the Calendar field. */
    suspend fun fetchCatfishBanners(bannerName: String, timeIntervalUnit: Int, timeIntervalAmount: Int): Boolean

    /** Remembers the banner as closed now. */
    suspend fun saveCatfishBanner(banner: CatfishBanner)
}
