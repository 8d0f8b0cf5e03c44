/*
 * Emits a KinoUltra promo into the view model's catfish flow, but only when the wrapped area
 * banner is the KinoUltra type.
 */
package com.ixdezo.tv.ui.live.fragment

import tv.oneplusone.banner.model.TvCatfishBanner
import tv.oneplusone.feature.banners.data.models.area_banners.promo_banner.PromoAreaBanner

internal suspend fun LivePlaybackViewModel.emitKinoUltraWarning(
    catfishBanner: TvCatfishBanner.Promo.KinoUltra
) {
    // runCatching discards any failure from the lookup or the emit, so a failed banner is skipped.
    runCatching {
        val banner = catfishBanner.banner
        if (banner is PromoAreaBanner.KinoUltraAreaBanner) {
            // Nothing is emitted when the lookup returns null or a non-promo banner.
            getKinoUltraBanner(banner)?.let {
                (it as? TvCatfishBanner.Promo)?.let { promo ->
                    getCatfishFlow().emit(promo)
                }
            }
        }
    }
}
