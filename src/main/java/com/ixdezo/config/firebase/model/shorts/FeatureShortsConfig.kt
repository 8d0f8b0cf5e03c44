package com.ixdezo.config.firebase.model.shorts

/** Remote "feature_shorts_config": short videos and when the next one starts. */
data class FeatureShortsConfig(
    val isEnable: Boolean,
    val shortsVideoDisabledList: String,
    val endZoneMultiplier: Int,
    val watchPercentMinusPercentCurrentFollowing: String,
    val watchPercentPlusPercentCurrentFollowing: String,
    val debounceDuration: Long
)
