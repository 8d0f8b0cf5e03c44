package com.ixdezo.config.firebase.model.advertising

/** Remote "ad_banner_placing": whether the ad banner and the ad-blocker banner are shown. */
data class AdBannerPlacingConfig(
    val isEnabledBanner: Boolean = false,
    val isEnabledAdBlockerBanner: Boolean = false
)
