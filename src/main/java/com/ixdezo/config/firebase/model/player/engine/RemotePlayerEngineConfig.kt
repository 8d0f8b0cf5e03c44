package com.ixdezo.config.firebase.model.player.engine

/** Remote "player_engine_config": live and bitrate adaptation settings of the player. */
data class RemotePlayerEngineConfig(
    val liveConfig: LiveConfig? = null,
    val adaptationConfig: AdaptationConfig? = null,
    /** The remote config's version, which playback analytics report. */
    val configVersion: String? = null,
)

data class LiveConfig(val liveEdgeOffset: Long? = null)

data class AdaptationConfig(
    val resetToInitialBitrate: Boolean? = null,
    val experimentalConfig: Boolean? = null,
    val initialBitrateEstimateInMbps: Double? = null
)
