package com.ixdezo.config.firebase.model.player.analytic

/** Remote "player_analytics_config": whether playback analytics are sent, and how often. */
data class PlayerAnalyticsConfig(
    val enabled: Boolean = false,
    val intervalSeconds: Long = 60
)
