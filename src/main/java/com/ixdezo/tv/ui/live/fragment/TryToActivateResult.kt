package com.ixdezo.tv.ui.live.fragment

import tv.oneplusone.banner.model.TvCatfishBanner

internal fun LivePlaybackViewModel.tryToActivateResult(
    catfishBanner: TvCatfishBanner.Promo
) {
    // Runs the activation request synchronously; the result is not used
    getOrderPromoUseCase().activate(catfishBanner.banner.id, null).execute()
}
