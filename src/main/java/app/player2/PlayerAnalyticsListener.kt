package app.player2

import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.analytics.AnalyticsListener
import logging.Logger

/**
 * The player's debug collector: every player built by PlayerFactory reports to it. It keeps the
 * latest bandwidth estimate, buffered duration, loading state and error, and times each loading
 * period through the load control callbacks.
 */
open class PlayerAnalyticsListener : AnalyticsListener {

    /** Called with the time (ms since boot) a loading period starts and ends. */
    class LoadControlCallbacks(
        val startCallback: Function1<Long, Unit>,
        val endCallback: Function1<Long, Unit>,
    )

    var bitrateEstimate: Long = 0
        private set
    var bufferedDurationMs: Long = 0
        private set
    var isLoading: Boolean = false
        private set
    var lastError: PlaybackException? = null
        private set
    var lastLoadDurationMs: Long = 0
        private set
    var bytesLoaded: Long = 0
        private set
    var decoderName: String = ""
        private set
    private var loadStartedAtMs: Long = -1

    private val loadControlCallbacks = LoadControlCallbacks(
        startCallback = { now -> loadStartedAtMs = now },
        endCallback = { now ->
            if (loadStartedAtMs >= 0) lastLoadDurationMs = now - loadStartedAtMs
            loadStartedAtMs = -1
        },
    )

    open fun getLoadControlCallbacks(): LoadControlCallbacks? = loadControlCallbacks

    override fun onIsLoadingChanged(eventTime: AnalyticsListener.EventTime, isLoading: Boolean) {
        this.isLoading = isLoading
        bufferedDurationMs = eventTime.totalBufferedDurationMs
    }

    override fun onBandwidthEstimate(
        eventTime: AnalyticsListener.EventTime,
        totalLoadTimeMs: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long,
    ) {
        this.bitrateEstimate = bitrateEstimate
        bytesLoaded = totalBytesLoaded
    }

    override fun onVideoDecoderInitialized(eventTime: AnalyticsListener.EventTime, decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {
        this.decoderName = decoderName
    }

    override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
        lastError = error
        Logger.tag("PLAYER_DEBUG").log("error at ${eventTime.currentPlaybackPositionMs}: $error")
    }
}
