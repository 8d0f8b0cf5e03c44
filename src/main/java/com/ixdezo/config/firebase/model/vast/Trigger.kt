package com.ixdezo.config.firebase.model.vast

/**
 * When a VAST configuration's ads play: its live channel (id) and kind, whether the stream is HLS,
 * the cue points (fractions of the asset's length), the least bandwidth (megabits) and buffer
 * (seconds) an ad needs, the least minutes between ads and the minutes before the first.
 */
data class Trigger(
    val id: String = "",
    val type: Int = 0,
    val isHls: Boolean = false,
    val cuePoints: List<Float>? = null,
    val bandwidth: Int = 0,
    val bufferTime: Int = 0,
    val minInterval: Long = 30,
    val startOffset: Long = 0,
)
