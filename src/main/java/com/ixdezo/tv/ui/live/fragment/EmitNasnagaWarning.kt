/*
 * Pushes a Nasnaga promo into the catfish flow, but only if the wrapped area banner is a Nasnaga
 * area banner.
 */
package com.ixdezo.tv.ui.live.fragment

import tv.oneplusone.banner.model.TvCatfishBanner
import tv.oneplusone.feature.banners.data.models.area_banners.promo_banner.PromoAreaBanner

internal suspend fun LivePlaybackViewModel.emitNasnagaWarning(
    catfishBanner: TvCatfishBanner.Promo.Nasnaga
) {
    // Any exception from the lookup or the emit is caught and dropped here.
    runCatching {
        val banner = catfishBanner.banner
        if (banner is PromoAreaBanner.NasnagaAreaBanner) {
            // A null result, or a result that is not a promo, emits nothing.
            getNasnagaBanner(banner)?.let {
                (it as? TvCatfishBanner.Promo)?.let { promo ->
                    getCatfishFlow().emit(promo)
                }
            }
        }
    }
}
