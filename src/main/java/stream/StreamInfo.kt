package stream

import tv.oneplusone.player.core.timeline.StreamInfoChangeReason

/**
 * The playing stream's timeline as the player last reported it: why it changed, whether it is a live
 * (dynamic) window and its length, the media time at the position (null when the stream has none),
 * and how far the position stands from the window's start and from the live edge (negative: behind it), in ms.
 */
data class StreamInfo(
    val reason: StreamInfoChangeReason,
    val isDynamic: Boolean,
    val windowDuration: Long,
    val mediaTimestamp: Long?,
    val positionOffset: Long,
    val liveOffset: Long,
)
