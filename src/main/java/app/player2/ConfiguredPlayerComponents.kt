/*
 * Builds the player parts used when a PlayerConfig is available. The load control, bandwidth meter
 * and track selector are each created on first request from the config's buffer and adaptation
 * sections, stored, and returned on later calls. The load control is wrapped with the analytics
 * listener's start and end callbacks when both exist, and the bandwidth meter is also handed out
 * as the transfer listener. Each playback session's stats are mapped and passed to the stats
 * tracker. Analytics listeners and the renderers factory are built fresh on every call.
 */
package app.player2

import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import android.content.Context
import androidx.media3.common.util.Clock
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.PlaybackStats
import androidx.media3.exoplayer.analytics.PlaybackStatsListener
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.BandwidthMeter
import androidx.media3.exoplayer.util.EventLogger
import bandwidth.ConfiguredBandwidthMeter
import config.PlayerConfig
import loadcontrol.CustomLoadControl
import loadcontrol.WrappedLoadControl
import logging.Logger
import stats.PlaybackStatsAnalyticsCollector
import stats.PlaybackStatsMapper
import stats.PlayerStatsTracker
import trackselection.CustomAdaptiveTrackSelectionFactory

internal class ConfiguredPlayerComponents(
    private val context: Context,
    private val playerConfig: PlayerConfig,
    private val playerStatsTracker: PlayerStatsTracker,
    private val analyticsListener: PlayerAnalyticsListener?,
) : PlayerComponents {

    /**
     * Holds the built load control, or null until the first getLoadControl call. It is shared by
     * all later calls, so the player and any caller get the same wrapped instance.
     */
    private var loadControl: LoadControl? = null
    /**
     * Holds the built meter after the first getBandwidthMeter call. getTransferListener returns
     * this same object, so both roles share one instance.
     */
    private var bandwidthMeter: ConfiguredBandwidthMeter? = null
    private var trackSelector: DefaultTrackSelector? = null
    private var analyticsCollector: EventLogger? = null

    init {
        // Logs the whole config once, when the object is constructed.
        Logger.tag("PLAYER_CONFIG").log(playerConfig.toString())
    }

    /**
     * Only the initial minimum bitrate comes from the config. The other five arguments, including
     * the system clock, are fixed, so every selector built here adapts with the same constants.
     */
    private fun createAdaptiveTrackSelectionFactory(): AdaptiveTrackSelection.Factory {
        val adaptationConfig = playerConfig.adaptationConfig
        return CustomAdaptiveTrackSelectionFactory(
            adaptationConfig.initialMinimumBitrate,
            25_000,
            25_000,
            0.7F,
            0.75F,
            Clock.DEFAULT
        )
    }

    /**
     * Only the stats reach the tracker. The event time passed in by PlaybackStatsListener is not
     * used.
     */
    private fun reportPlaybackStats(
        eventTime: AnalyticsListener.EventTime,
        playbackStats: PlaybackStats,
    ) {
        playerStatsTracker.trackEvent(PlaybackStatsMapper.map(playbackStats))
    }

    /**
     * Calls getTrackSelector, so asking for the collector also creates and stores the track
     * selector if it does not exist yet.
     */
    private fun getAnalyticsCollector(): EventLogger {
        return analyticsCollector
            ?: PlaybackStatsAnalyticsCollector(getTrackSelector())
    }

    /**
     * Wraps only when both callbacks are present. If either one is null, the plain load control is
     * returned, so a listener with just one callback adds no wrapping.
     */
    private fun wrapLoadControl(
        loadControl: LoadControl,
        startCallback: Function1<*, *>?,
        endCallback: Function1<*, *>?,
    ): LoadControl {
        return if (startCallback == null || endCallback == null) loadControl else {
            WrappedLoadControl(loadControl, startCallback, endCallback)
        }
    }

    /**
     * Returns the stored instance when one exists, so config changes after the first call have no
     * effect on this object.
     */
    override fun getLoadControl(): LoadControl {
        loadControl?.let { value ->
            return value
        }

        val bufferConfig = playerConfig.bufferConfig
        val mediaTypeConfig = bufferConfig.videoBufferConfig
        val bufferForPlaybackMs = bufferConfig.bufferForPlaybackMs
        val bufferForRebufferMs = bufferConfig.bufferForPlaybackAfterRebufferMs
        val minBuffer = bufferConfig.videoBufferConfig.minimumBufferMs
        val maxBuffer = bufferConfig.videoBufferConfig.maximumBufferMs
        // the maximum buffer is never set below 50 s
        val builder = CustomLoadControl.Builder().setBufferDurationsMs(
            minBuffer,
            maxOf(maxBuffer, 50_000),
            bufferForPlaybackMs,
            bufferForRebufferMs,
        )

        builder.setPrioritizeTimeOverSizeThresholds(mediaTypeConfig.prioritizeTimeOverSizeThresholds)

        val backBuffer = mediaTypeConfig.backBufferDurationMs
        // A zero or negative back buffer leaves the builder's own back buffer setting in place.
        if (backBuffer > 0) {
            builder.setBackBufferDurationMs(backBuffer)
        }

        val resultLoadControl = builder.build()
        // The listener's callbacks are read twice, once for start and once for end, and both must
        // be non-null for wrapping to happen.
        val newLoadControl = wrapLoadControl(
            resultLoadControl,
            analyticsListener?.getLoadControlCallbacks()?.startCallback,
            analyticsListener?.getLoadControlCallbacks()?.endCallback
        )
        this.loadControl = newLoadControl

        return newLoadControl
    }

    /**
     * Built once from the config's initial bitrate estimate and stored, and this class hands out
     * the same meter from both getBandwidthMeter and getTransferListener.
     */
    override fun getBandwidthMeter(): BandwidthMeter {
        bandwidthMeter?.let { value ->
            return value
        }

        val initialBitrate = playerConfig.adaptationConfig.initialBitrate
        Logger.tag("PLAYER_CONFIG").log("initialBitrate: $initialBitrate")
        val builder = ConfiguredBandwidthMeter.Builder(context).setInitialBitrateEstimate(initialBitrate)
        return builder.build().also {
            bandwidthMeter = it
            Logger.tag("PLAYER_CONFIG").log("$this provideBandwidthMeter: $it")
        }
    }

    override fun getTrackSelector(): DefaultTrackSelector {
        trackSelector?.let { value ->
            return value
        }

        // The track selector is stored on first use, so getAnalyticsCollector and the player work
        // with the same selector.
        return DefaultTrackSelector(context, createAdaptiveTrackSelectionFactory()).also {
            trackSelector = it
        }
    }

    /**
     * Builds a new list on every call. A null analyticsListener is left out of the list.
     */
    override fun getAnalyticsListeners(): List<AnalyticsListener> {
        return listOfNotNull<AnalyticsListener>(
            getAnalyticsCollector(),
            PlaybackStatsListener(false) { eventTime, playbackStats ->
                reportPlaybackStats(eventTime, playbackStats)
            },
            analyticsListener as AnalyticsListener?
        )
    }

    override fun getTransferListener(): TransferListener {
        // Returns the stored meter, building it first if needed, so bytes reported through this
        // listener reach the meter the player uses.
        return getBandwidthMeter() as TransferListener
    }

    override fun getRenderersFactory(): RenderersFactory {
        // With decoder fallback on, a renderer can move to another decoder when the first one
        // fails to initialize.
        return DefaultRenderersFactory(context).setEnableDecoderFallback(true)
    }

    companion object
}
