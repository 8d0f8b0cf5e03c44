/*
 * Turns a domain area banner into the TV preview model that matches its concrete type. For some
 * variants it also attaches a colour set resolved through the injected resource provider. Each
 * createPreview call takes exactly one branch by runtime type. Colourless variants pass only the
 * banner, while coloured variants look up four colour ids on every call, since nothing is cached
 * here.
 */
package banner.mapping2

import banner.colors.BannerColorIds
import resources.ResourceProvider
import tv.oneplusone.banner.model.BannerItemColors
import tv.oneplusone.banner.model.TvAreaBannerPreview
import tv.oneplusone.feature.banners.data.models.area_banners.AreaBanner
import tv.oneplusone.feature.banners.data.models.area_banners.auth_banner.AuthBanner
import tv.oneplusone.feature.banners.data.models.area_banners.blocked_banner.BlockedBanner
import tv.oneplusone.feature.banners.data.models.area_banners.promo_banner.PromoAreaBanner

/**
 * Holds only the resource provider, so one instance can serve any number of createPreview calls
 * without keeping state between them.
 */
class AreaBannerPreviewMapper(
    private val resourceProvider: ResourceProvider
) {
    /**
     * Returns a new preview whose subtype mirrors the banner's subtype, with the banner handed to
     * the preview constructor as is. An AreaBanner subtype with no branch below reaches the else
     * branch and throws IllegalStateException, so a new banner kind needs a branch here before it
     * can be previewed.
     */
    fun createPreview(areaBanner: AreaBanner): TvAreaBannerPreview {
        return when (areaBanner) {
            is AuthBanner -> {
                // The Auth, LightStart, SuperPower, SuperPowerPlus, SuperPowerPlusWarning and B2B
                // previews take no BannerItemColors, so building them makes no resource lookups.
                TvAreaBannerPreview.AuthBannerPreview(areaBanner)
            }

            is BlockedBanner -> {
                // Blocked uses primary for badge background and description and secondary for the
                // focus view; only its link colour id is its own. The Nasnaga and KinoUltra
                // branches below repeat this primary/secondary split.
                TvAreaBannerPreview.BlockedBannerPreview(
                    areaBanner,
                    BannerItemColors(
                        bgBannerBadgeColor = resourceProvider.getColor(BannerColorIds.primaryColor),
                        descriptionColor = resourceProvider.getColor(BannerColorIds.primaryColor),
                        focusViewColor = resourceProvider.getColor(BannerColorIds.secondaryColor),
                        linkColor = resourceProvider.getColor(BannerColorIds.blockedLinkColor)
                    )
                )
            }

            is PromoAreaBanner.LightStartAreaBanner -> {
                TvAreaBannerPreview.PromoBannerPreview.LightStartBannerPreview(areaBanner)
            }

            is PromoAreaBanner.SuperPowerAreaBanner -> {
                TvAreaBannerPreview.PromoBannerPreview.SuperPowerBannerPreview(areaBanner)
            }

            is PromoAreaBanner.SuperPowerPlusAreaBanner -> {
                TvAreaBannerPreview.PromoBannerPreview.SuperPowerPlusBannerPreview(areaBanner)
            }

            is PromoAreaBanner.SuperPowerPlusWarningAreaBanner -> {
                // SuperPowerPlusWarningAreaBanner maps to the preview named
                // SuperPowerWarningBannerPreview, which toAnalyticsType later reports as
                // SUPER_POWER_PLUS.
                TvAreaBannerPreview.PromoBannerPreview.SuperPowerWarningBannerPreview(areaBanner)
            }

            is PromoAreaBanner.SuperPowerB2BAreaBanner -> {
                TvAreaBannerPreview.PromoBannerPreview.SuperPowerB2BBannerPreview(areaBanner)
            }

            is PromoAreaBanner.SuperPowerState2AreaBanner -> {
                // SuperPowerState2 is the one coloured case with the roles swapped: secondary for
                // badge and description, primary for the focus view, plus its own link colour id.
                TvAreaBannerPreview.PromoBannerPreview.SuperPowerState2BannerPreview(
                    areaBanner,
                    BannerItemColors(
                        bgBannerBadgeColor = resourceProvider.getColor(BannerColorIds.secondaryColor),
                        descriptionColor = resourceProvider.getColor(BannerColorIds.secondaryColor),
                        focusViewColor = resourceProvider.getColor(BannerColorIds.primaryColor),
                        linkColor = resourceProvider.getColor(BannerColorIds.superPowerState2LinkColor)
                    )
                )
            }

            is PromoAreaBanner.NasnagaAreaBanner -> {
                TvAreaBannerPreview.PromoBannerPreview.NasnagaBannerPreview(
                    areaBanner,
                    BannerItemColors(
                        bgBannerBadgeColor = resourceProvider.getColor(BannerColorIds.primaryColor),
                        descriptionColor = resourceProvider.getColor(BannerColorIds.primaryColor),
                        focusViewColor = resourceProvider.getColor(BannerColorIds.secondaryColor),
                        linkColor = resourceProvider.getColor(BannerColorIds.nasnagaLinkColor)
                    )
                )
            }

            is PromoAreaBanner.NasnagaWarningAreaBanner -> {
                // Builds the same four colours as NasnagaBannerPreview, nasnagaLinkColor included,
                // so the two differ only in preview type.
                TvAreaBannerPreview.PromoBannerPreview.NasnagaWarningBannerPreview(
                    areaBanner,
                    BannerItemColors(
                        bgBannerBadgeColor = resourceProvider.getColor(BannerColorIds.primaryColor),
                        descriptionColor = resourceProvider.getColor(BannerColorIds.primaryColor),
                        focusViewColor = resourceProvider.getColor(BannerColorIds.secondaryColor),
                        linkColor = resourceProvider.getColor(BannerColorIds.nasnagaLinkColor)
                    )
                )
            }

            is PromoAreaBanner.KinoUltraAreaBanner -> {
                TvAreaBannerPreview.PromoBannerPreview.KinoUltraBannerPreview(
                    areaBanner,
                    BannerItemColors(
                        bgBannerBadgeColor = resourceProvider.getColor(BannerColorIds.primaryColor),
                        descriptionColor = resourceProvider.getColor(BannerColorIds.primaryColor),
                        focusViewColor = resourceProvider.getColor(BannerColorIds.secondaryColor),
                        linkColor = resourceProvider.getColor(BannerColorIds.kinoUltraLinkColor)
                    )
                )
            }

            is PromoAreaBanner.KinoUltraWarningAreaBanner -> {
                // Same colour set as KinoUltraBannerPreview, kinoUltraLinkColor included; only the
                // preview type tells them apart.
                TvAreaBannerPreview.PromoBannerPreview.KinoUltraWarningBannerPreview(
                    areaBanner,
                    BannerItemColors(
                        bgBannerBadgeColor = resourceProvider.getColor(BannerColorIds.primaryColor),
                        descriptionColor = resourceProvider.getColor(BannerColorIds.primaryColor),
                        focusViewColor = resourceProvider.getColor(BannerColorIds.secondaryColor),
                        linkColor = resourceProvider.getColor(BannerColorIds.kinoUltraLinkColor)
                    )
                )
            }

            else -> error("Unknown banner type")
        }
    }
}
