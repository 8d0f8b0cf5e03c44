package banner.catfish

import tv.oneplusone.feature.banners.data.models.ui_banner_data.CatfishBannerData
import tv.oneplusone.feature.banners.data.type.CatfishBannerType

/** Gives a catfish banner type its texts and image ([CatfishBannerMapper] makes them from the app's strings). */
interface CatfishDataProducer {
    fun toBannerData(source: CatfishBannerType): CatfishBannerData
}
