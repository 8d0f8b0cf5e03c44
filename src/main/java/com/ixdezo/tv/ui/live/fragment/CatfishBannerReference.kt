package com.ixdezo.tv.ui.live.fragment

import tv.oneplusone.banner.model.TvCatfishBanner

/** Bound reference to [LivePlaybackFragment.handleCatfishBanner]. */
internal fun catfishBannerReference(fragment: LivePlaybackFragment): (TvCatfishBanner) -> Unit =
    fragment::handleCatfishBanner
