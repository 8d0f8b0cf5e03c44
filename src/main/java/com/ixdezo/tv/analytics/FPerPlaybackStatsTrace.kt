/*
 * Sends one set of playback statistics to Firebase Performance as a custom trace named PlayVideo.
 * execute() first checks the mapper's play duration and mean bandwidth. Only if both pass does it
 * start a trace in an IO coroutine, copy six numeric metrics and the startup resolution attribute
 * into it, and stop it.
 */
package com.ixdezo.tv.analytics

import com.google.firebase.Firebase
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.performance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import stats.PlaybackStatsMapper

class FPerPlaybackStatsTrace(
    private val playbackStatsEvent: PlaybackStatsMapper
) {

    companion object {
        private const val PLAY_VIDEO = "PlayVideo"
        private const val STARTUP_RESOLUTION_KEY = "startup_resolution"
        private const val RATE_BUFFER_KEY = "rate_buffer"
        private const val RATE_FATAL_ERROR_KEY = "rate_fatal_error"
        private const val RATE_ERROR_KEY = "rate_error"
        private const val RATE_DROPPED_FRAME_KEY = "rate_dropped_frame"
        private const val MEAN_BANDWIDTH_KEY = "mean_bandwidth"
        private const val STARTUP_VIDEO_KEY = "startup_video"
    }

    private fun putMetrics(traceMetric: Trace) {
        with(traceMetric) {
            // The mapper is read again here, on the IO thread, after the check in execute().
            putMetric(STARTUP_VIDEO_KEY, playbackStatsEvent.startupVideo())
            putMetric(RATE_BUFFER_KEY, playbackStatsEvent.rateBuffer())
            putMetric(RATE_FATAL_ERROR_KEY, playbackStatsEvent.fatalErrorRate())
            putMetric(RATE_ERROR_KEY, playbackStatsEvent.errorRate())
            putMetric(RATE_DROPPED_FRAME_KEY, playbackStatsEvent.rateDroppedFrame())
            putMetric(MEAN_BANDWIDTH_KEY, playbackStatsEvent.meanBandwidth())
            putAttribute(STARTUP_RESOLUTION_KEY, playbackStatsEvent.startupResolution())
        }
    }

    private fun isValidMetrics(): Boolean {
        // Both values must reach their limits for metrics to be sent. For example, duration 25
        // with bandwidth 80 is rejected, and so is duration 10 with any bandwidth.
        if(playbackStatsEvent.playDuration() < 20 || playbackStatsEvent.meanBandwidth() < 100 ) return false
        return true
    }

    fun execute() {

        if(!isValidMetrics()) return

        // Each call creates a fresh scope that nothing cancels, so the caller does not wait for
        // the upload.
        CoroutineScope(Dispatchers.IO).launch {
            val playVideoTrace = Firebase.performance.newTrace(PLAY_VIDEO)
            playVideoTrace.start()
            try {
                putMetrics(playVideoTrace)
            } finally {
                playVideoTrace.stop()
            }
        }
    }
}
