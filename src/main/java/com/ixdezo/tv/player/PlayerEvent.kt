package com.ixdezo.tv.player

/**
 * A position report of the playing asset: where it is (ms), how long it played since the previous
 * report (ms) and whether the stream is live. The VOD view model stores its last location from it.
 */
data class PlayerEvent(val positionMs: Long, val playedMs: Long, val live: Boolean) {
    fun position(): Long = positionMs
}
