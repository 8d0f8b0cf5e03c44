/*
 * Maps each TV area banner preview to the analytics banner type used when reporting it. Several
 * previews share one analytics value, so the mapping cannot be reversed.
 */
package banner.mapping2

import com.ixdezo.android.domain.model.banner.TvAnalyticsBannerType
import tv.oneplusone.banner.model.TvAreaBannerPreview

/**
 * The when has no else branch, so it compiles only while its branches cover every subtype of
 * TvAreaBannerPreview; adding a preview type breaks the build until a branch is added here.
 */
fun TvAreaBannerPreview.toAnalyticsType(): TvAnalyticsBannerType {
    return when (this) {
        is TvAreaBannerPreview.PromoBannerPreview.LightStartBannerPreview -> {
            TvAnalyticsBannerType.LIGHT_START
        }

        is TvAreaBannerPreview.PromoBannerPreview.SuperPowerPlusBannerPreview -> {
            TvAnalyticsBannerType.SUPER_POWER_PLUS
        }

        is TvAreaBannerPreview.PromoBannerPreview.SuperPowerBannerPreview -> {
            TvAnalyticsBannerType.SUPER_POWER
        }

        is TvAreaBannerPreview.AuthBannerPreview -> {
            TvAnalyticsBannerType.AUTH_CATFISH
        }

        is TvAreaBannerPreview.PromoBannerPreview.SuperPowerB2BBannerPreview -> {
            TvAnalyticsBannerType.SUPER_POWER_B2B
        }

        is TvAreaBannerPreview.PromoBannerPreview.SuperPowerState2BannerPreview -> {
            TvAnalyticsBannerType.SUPER_POWER_STATE_2
        }

        is TvAreaBannerPreview.PromoBannerPreview.SuperPowerWarningBannerPreview -> {
            // The SuperPower warning preview reports as SUPER_POWER_PLUS, the same value as
            // SuperPowerPlusBannerPreview.
            TvAnalyticsBannerType.SUPER_POWER_PLUS
        }

        is TvAreaBannerPreview.BlockedBannerPreview -> {
            TvAnalyticsBannerType.RETURN_FTTB_BLOCKED
        }

        is TvAreaBannerPreview.PromoBannerPreview.NasnagaBannerPreview -> {
            TvAnalyticsBannerType.FTTB_NASNAHA
        }

        is TvAreaBannerPreview.PromoBannerPreview.NasnagaWarningBannerPreview -> {
            // The Nasnaga warning preview shares FTTB_NASNAHA with the plain Nasnaga preview, just
            // as the KinoUltra warning preview shares FTTB_KINO_ULTRA below.
            TvAnalyticsBannerType.FTTB_NASNAHA
        }

        is TvAreaBannerPreview.PromoBannerPreview.KinoUltraBannerPreview -> {
            TvAnalyticsBannerType.FTTB_KINO_ULTRA
        }

        is TvAreaBannerPreview.PromoBannerPreview.KinoUltraWarningBannerPreview -> {
            TvAnalyticsBannerType.FTTB_KINO_ULTRA
        }
    }
}
