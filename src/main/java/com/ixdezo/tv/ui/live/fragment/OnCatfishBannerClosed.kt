/*
 * Handles a closed catfish banner: promos go to the close handler, and blocked banners are
 * tracked, passed to their use case, removed from the player, then replaced by a promo.
 */
package com.ixdezo.tv.ui.live.fragment

import app.player.PlayerAction
import tv.oneplusone.banner.model.TvCatfishBanner

internal suspend fun LivePlaybackViewModel.onCatfishBannerClosed(banner: TvCatfishBanner) {
    when (banner) {
        is TvCatfishBanner.Promo -> handleCloseButtonClick(banner)
        is TvCatfishBanner.Blocked -> {
            // With no current channel, an empty uuid is tracked.
            val uuid = getCurrentChannel()?.uuid ?: ""
            getAnalytics().trackOrderPage("return_fttb_blocked", uuid)
            getBlockedCatfishBannerUseCase()(banner)
            getPlayEvents().setValue(PlayerAction.RemoveCatfishBanner)
            showPromoCatfishCallback()
        }
        else -> Unit
    }
}
