/*
 * Turns three promo banner kinds into their matching warning banner kinds by copying the shared
 * fields. The warning keeps the source's start and end dates, touchpoint UUIDs and image URL.
 */
package promo.banner

import tv.oneplusone.feature.banners.data.models.area_banners.promo_banner.PromoAreaBanner

/**
 * Example: a banner running from startDate to endDate yields a warning with exactly those two
 * dates.
 */
fun PromoAreaBanner.KinoUltraAreaBanner.toKinoUltraWarningBanner(): PromoAreaBanner.KinoUltraWarningAreaBanner {
    return PromoAreaBanner.KinoUltraWarningAreaBanner(
        startDate = startDate,
        endDate = endDate,
        touchpointActionUuid = touchpointActionUuid,
        touchpointTextBannerUuid = touchpointTextBannerUuid,
        imageBannerUrl = imageBannerUrl
    )
}

fun PromoAreaBanner.NasnagaAreaBanner.toNasnagaWarningBanner(): PromoAreaBanner.NasnagaWarningAreaBanner {
    return PromoAreaBanner.NasnagaWarningAreaBanner(
        startDate = startDate,
        endDate = endDate,
        touchpointActionUuid = touchpointActionUuid,
        touchpointTextBannerUuid = touchpointTextBannerUuid,
        imageBannerUrl = imageBannerUrl
    )

}

/**
 * Unlike the other two conversions, touchpointTextBannerUuid is not copied here; this warning
 * banner is built from dates, the action UUID and the image URL only.
 */
fun PromoAreaBanner.SuperPowerPlusAreaBanner.toSuperPowerPlusWarningBanner(): PromoAreaBanner.SuperPowerPlusWarningAreaBanner {
    return PromoAreaBanner.SuperPowerPlusWarningAreaBanner(
        startDate = startDate,
        endDate = endDate,
        touchpointActionUuid = touchpointActionUuid,
        imageBannerUrl = imageBannerUrl
    )
}
