package com.ixdezo.config.firebase.model.player.analytic

/** Remote "player_analytics_config" (read by the player's analytics). */
class PlayerAnalyticsConfig
