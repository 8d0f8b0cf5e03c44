/*
 * Wraps a media3 DefaultLoadControl built from fixed buffer durations. The Builder holds the
 * values with defaults, and build() hands them to the private constructor. The constructor keeps
 * them as readable properties and delegates LoadControl calls to a DefaultLoadControl configured
 * from them. Back-buffer keyframe retention keeps DefaultLoadControl's default.
 */
package loadcontrol

import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.LoadControl

/** A load control with the buffer durations its builder was given (ms). */
class CustomLoadControl private constructor(
    val minBufferMs: Int,
    val maxBufferMs: Int,
    val bufferForPlaybackMs: Int,
    val bufferForPlaybackAfterRebufferMs: Int,
    val backBufferDurationMs: Int,
    val prioritizeTimeOverSizeThresholds: Boolean,
) : LoadControl by DefaultLoadControl.Builder()
    .setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs)
    .setBackBuffer(backBufferDurationMs, DefaultLoadControl.DEFAULT_RETAIN_BACK_BUFFER_FROM_KEYFRAME)
    .setPrioritizeTimeOverSizeThresholds(prioritizeTimeOverSizeThresholds)
    .build() {

    class Builder {
        /**
         * The defaults set both the min and max buffer to 50 s, and playback starts with 2.5 s
         * buffered, or 5 s after a rebuffer.
         */
        private var minBufferMs = 50_000
        private var maxBufferMs = 50_000
        private var bufferForPlaybackMs = 2_500
        private var bufferForPlaybackAfterRebufferMs = 5_000
        /**
         * Zero keeps no back buffer behind the play position unless set.
         */
        private var backBufferDurationMs = 0
        private var prioritizeTimeOverSizeThresholds = false

        fun setBufferDurationsMs(minBufferMs: Int, maxBufferMs: Int, bufferForPlaybackMs: Int, bufferForPlaybackAfterRebufferMs: Int) = apply {
            // Only this pair is checked here: 60_000 and 50_000 throws IllegalArgumentException,
            // while equal values pass.
            require(minBufferMs <= maxBufferMs) { "minBufferMs > maxBufferMs" }
            this.minBufferMs = minBufferMs
            this.maxBufferMs = maxBufferMs
            this.bufferForPlaybackMs = bufferForPlaybackMs
            this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs
        }

        fun setPrioritizeTimeOverSizeThresholds(prioritize: Boolean) = apply { prioritizeTimeOverSizeThresholds = prioritize }

        fun setBackBufferDurationMs(backBufferDurationMs: Int) = apply { this.backBufferDurationMs = backBufferDurationMs }

        fun build() = CustomLoadControl(
            minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs,
            backBufferDurationMs, prioritizeTimeOverSizeThresholds,
        )
    }
}
