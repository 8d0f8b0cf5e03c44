package com.ixdezo.config.firebase.model.vast

/**
 * When a VAST configuration's ads play: its live channel (id) and kind, whether the stream is HLS, whether the ad is shown over the content (ui),
 * the cue points (fractions of the asset's length), the least bandwidth (megabits) and buffer
 * (seconds) an ad needs, the least minutes between ads and the minutes before the first.
 */
data class Trigger(
    val id: String = "",
    val startOffset: Long = 0,
    val minInterval: Long = 30,
    val bufferTime: Int = 0,
    val bandwidth: Int = 0,
    val type: Int = 0,
    val ui: Boolean = false,
    val cuePoints: List<Float>? = null,
    val isHls: Boolean = false,
)
