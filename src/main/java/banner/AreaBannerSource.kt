/*
 * Holds a banner's area type, full description text and background image string.
 */
package banner

import tv.oneplusone.feature.banners.data.type.AreaBannerType

data class AreaBannerSource(
    val bannerType: AreaBannerType,
    val fullDescription: String,
    val bannerBgImage: String
)
