package com.ixdezo.tv.ui.live.fragment

import com.ixdezo.tv.ui.ad_banner.AdBannerState

/** Bound reference to [LivePlaybackFragment.handleAdBannerUrlState]. */
internal fun adBannerUrlStateReference(fragment: LivePlaybackFragment): (AdBannerState) -> Unit =
    fragment::handleAdBannerUrlState
