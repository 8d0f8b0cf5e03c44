/*
 * Converts catfish banners both ways between the TV model TvCatfishBanner and the data model
 * CatfishBanner, keeping the variant and its field values. Both functions are exhaustive whens
 * without else, so each side must list the same variants. Registration, Verification and Blocked
 * carry only data, while every Promo variant carries banner and data. Applying toCatfishBanner and
 * then toTvCatfishBanner gives back the starting variant with the same field values.
 */
package banner.mapping2

import tv.oneplusone.banner.model.TvCatfishBanner
import tv.oneplusone.feature.banners.data.models.catfish_banners.CatfishBanner

/**
 * Builds the data-model counterpart by passing this banner's fields to the same-named constructor.
 * Nothing is checked or transformed, so whatever values the fields hold arrive unchanged.
 */
fun TvCatfishBanner.toCatfishBanner(): CatfishBanner {
    return when (this) {
        is TvCatfishBanner.Registration -> {
            CatfishBanner.Registration(data = data)
        }

        is TvCatfishBanner.Verification -> {
            CatfishBanner.Verification(data = data)
        }

        is TvCatfishBanner.Promo.LightStart -> {
            // Promo variants forward both banner and data; leaving out banner here would lose it
            // on the way back through toTvCatfishBanner.
            CatfishBanner.Promo.LightStart(banner = banner, data = data)
        }

        is TvCatfishBanner.Promo.SuperPower -> {
            CatfishBanner.Promo.SuperPower(banner = banner, data = data)
        }

        is TvCatfishBanner.Promo.SuperPowerState2 -> {
            CatfishBanner.Promo.SuperPowerState2(banner = banner, data = data)
        }

        is TvCatfishBanner.Promo.SuperPowerPlus -> {
            CatfishBanner.Promo.SuperPowerPlus(banner = banner, data = data)
        }

        is TvCatfishBanner.Promo.SuperPowerPlusWarning -> {
            CatfishBanner.Promo.SuperPowerPlusWarning(banner = banner, data = data)
        }

        is TvCatfishBanner.Promo.Nasnaga -> {
            CatfishBanner.Promo.Nasnaga(banner = banner, data = data)
        }

        is TvCatfishBanner.Promo.NasnagaWarning -> {
            CatfishBanner.Promo.NasnagaWarning(banner = banner, data = data)
        }

        is TvCatfishBanner.Promo.KinoUltra -> {
            CatfishBanner.Promo.KinoUltra(banner = banner, data = data)
        }

        is TvCatfishBanner.Promo.KinoUltraWarning -> {
            CatfishBanner.Promo.KinoUltraWarning(banner = banner, data = data)
        }

        is TvCatfishBanner.Blocked -> {
            // Blocked, like Registration and Verification, has no banner field and passes only
            // data.
            CatfishBanner.Blocked(data = data)
        }
    }
}

/**
 * This is the inverse of toCatfishBanner, and its branches must stay in step with that function.
 * Because neither when has an else, a variant added to either sealed model without a branch here
 * fails to compile.
 */
fun CatfishBanner.toTvCatfishBanner(): TvCatfishBanner {
    return when (this) {
        is CatfishBanner.Registration -> {
            TvCatfishBanner.Registration(data = data)
        }

        is CatfishBanner.Verification -> {
            TvCatfishBanner.Verification(data = data)
        }

        is CatfishBanner.Promo.LightStart -> {
            TvCatfishBanner.Promo.LightStart(banner = banner, data = data)
        }

        is CatfishBanner.Promo.SuperPower -> {
            TvCatfishBanner.Promo.SuperPower(banner = banner, data = data)
        }

        is CatfishBanner.Promo.SuperPowerState2 -> {
            TvCatfishBanner.Promo.SuperPowerState2(banner = banner, data = data)
        }

        is CatfishBanner.Promo.SuperPowerPlus -> {
            TvCatfishBanner.Promo.SuperPowerPlus(banner = banner, data = data)
        }

        is CatfishBanner.Promo.SuperPowerPlusWarning -> {
            TvCatfishBanner.Promo.SuperPowerPlusWarning(banner = banner, data = data)
        }

        is CatfishBanner.Promo.Nasnaga -> {
            TvCatfishBanner.Promo.Nasnaga(banner = banner, data = data)
        }

        is CatfishBanner.Promo.NasnagaWarning -> {
            TvCatfishBanner.Promo.NasnagaWarning(banner = banner, data = data)
        }

        is CatfishBanner.Promo.KinoUltra -> {
            TvCatfishBanner.Promo.KinoUltra(banner = banner, data = data)
        }

        is CatfishBanner.Promo.KinoUltraWarning -> {
            TvCatfishBanner.Promo.KinoUltraWarning(banner = banner, data = data)
        }

        is CatfishBanner.Blocked -> {
            // Blocked takes back only data, matching the Blocked branch of toCatfishBanner.
            TvCatfishBanner.Blocked(data = data)
        }
    }
}
