/*
 * Emits a SuperPowerPlus promo into the catfish flow when the wrapped area banner has the matching
 * SuperPowerPlus type.
 */
package com.ixdezo.tv.ui.live.fragment

import tv.oneplusone.banner.model.TvCatfishBanner
import tv.oneplusone.feature.banners.data.models.area_banners.promo_banner.PromoAreaBanner

internal suspend fun LivePlaybackViewModel.emitSuperPowerPlusWarning(
    catfishBanner: TvCatfishBanner.Promo.SuperPowerPlus
) {
    // Errors from the lookup or the emit are caught and discarded, so the caller never sees them.
    runCatching {
        val banner = catfishBanner.banner
        if (banner is PromoAreaBanner.SuperPowerPlusAreaBanner) {
            // The flow receives nothing when the lookup result is null or not a promo.
            getSuperPowerPlusBanner(banner)?.let {
                (it as? TvCatfishBanner.Promo)?.let { promo ->
                    getCatfishFlow().emit(promo)
                }
            }
        }
    }
}
