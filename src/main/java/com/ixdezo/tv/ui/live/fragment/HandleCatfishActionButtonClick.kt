/*
 * Opens the promo flow for a clicked catfish banner and ignores all non-promo banners.
 */
package com.ixdezo.tv.ui.live.fragment

import tv.oneplusone.banner.model.TvCatfishBanner

internal fun LivePlaybackViewModel.handleCatfishActionButtonClick(banner: TvCatfishBanner) {
    if (banner is TvCatfishBanner.Promo) {
        showCatfishPromo(banner)
    }
}
