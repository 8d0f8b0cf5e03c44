/*
 * Wires VAST ad playback onto a content ExoPlayer. attachPlayer wraps the player in a
 * PlayerController that sends playback events to PlayerEventListener, and setPlayerHost supplies
 * the host that each loader receives. When the video decoder initializes, the active config is
 * fetched. If it differs from the current one, a loader is built and registered with the
 * AdTriggerController. The listener's callbacks pass bandwidth, position, buffered duration and
 * window values to that trigger controller, while release, like a null config, resumes content and
 * drops the loader.
 */
package ad.player

import ads.vast.VastConfigProvider
import app.adblock.VastAdController as MidRollVastPlayback
import app.adblock.MidrollAdLoader
import app.playback.TrackSelectionHelper
import app.eventlog.EventLogger
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime
import player.GalveZoWrapper
import player.PlayerController
import player.PlayerControl
import player.vast.VastGalveZo
import player.vast.VastPlaybackBase
import player.vast.VideoPreloadScheduler
import logging.Logger
import com.ixdezo.config.firebase.model.vast.VastConfig
import ads.vast.VastUrlBuilder as AdUrlProvider
import androidx.media3.exoplayer.ExoPlayer

internal class VastAdController(
    private val vastConfigProvider: VastConfigProvider,
    private val galveZoController: AdPlayerController,
    private val adPreloadController: VideoPreloadScheduler,
    private val trackSelectorHelper: TrackSelectionHelper,
    private val eventLogger: EventLogger,
    private val midRollUrlProvider: MidrollAdLoader,
) : AdTriggerController.AdTriggerListener {

    /**
     * Set by setPlayerHost. Both this and adPlayer must be non-null before a config is applied,
     * because setupAdLoader asserts both with !!.
     */
    private var adPlayerHost: AdPlayerCallbacks? = null
    private var adPlayer: PlayerControl? = null
    /**
     * The last applied config; applyConfig compares it by equality to avoid rebuilding the loader.
     */
    private var vastConfig: VastConfig? = null
    private var adLoader: VastPlaybackBase? = null
    /**
     * Takes this controller as its listener; its own trigger listener is replaced with each new
     * loader.
     */
    private val adEventBridge = AdTriggerController(this)
    private val playerListener = PlayerEventListener()

    override fun onAdTriggered(vastConfig: VastConfig) {}

    private fun setupAdLoader(config: VastConfig) {
        val galveZoExecutor = GalveZoWrapper(galveZoController)
        // Trigger type 3 is served through the mid-roll URL provider
        val loader = if (config.trigger.type == 3) {
            MidRollVastPlayback(
                galveZoExecutor,
                adPlayer!!,
                adPlayerHost!!,
                midRollUrlProvider,
                eventLogger
            )
        } else {
            VastGalveZo(
                galveZoExecutor,
                adPlayer!!,
                adPlayerHost!!,
                vastConfigProvider as AdUrlProvider,
                adPreloadController,
                eventLogger
            )
        }
        // The loader and the trigger controller both get the config before the loader becomes the
        // trigger listener.
        loader.updateVastConfig(config)
        adEventBridge.updateVastConfig(config)
        adEventBridge.setAdTriggerListener(loader)
        adLoader = loader
    }

    private fun clearAdConfig() {
        vastConfig = null
        // The old loader is told that content resumes before it is dropped; with no loader, this
        // call is skipped.
        adLoader?.onContentResume()
        adLoader = null
        adEventBridge.updateVastConfig(null)
    }

    private fun applyConfig(config: VastConfig?) {
        Logger.d("updateAdConfig: $config")
        // A null config clears everything, and an equal config keeps the existing loader, so
        // repeated decoder initializations with the same config build nothing new.
        if (config == null) {
            clearAdConfig()
        } else if (vastConfig != config) {
            vastConfig = config
            setupAdLoader(config)
        }
    }

    fun setPlayerHost(adPlayerGlueHost: AdPlayerCallbacks) {
        adPlayerHost = adPlayerGlueHost
    }

    fun attachPlayer(player: ExoPlayer) {
        adPlayer = PlayerController(player, playerListener, trackSelectorHelper)
    }

    fun release() {
        clearAdConfig()
    }

    inner class PlayerEventListener : ContentPlayerEvents.Listener {

        /**
         * Reused holders overwritten on each timeline change; their last values persist when the
         * timeline is empty.
         */
        private val window = Timeline.Window()
        private val period = Timeline.Period()

        override fun onBandwidthEstimate(
            eventTime: EventTime,
            totalLoadTimeMs: Int,
            totalBytesLoaded: Long,
            bitrateEstimate: Long,
        ) {
            // Only the bitrate estimate is forwarded to the trigger controller.
            adEventBridge.setBandwidth(bitrateEstimate)
            super.onBandwidthEstimate(eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate)
        }

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            try {
                timeline.getWindow(0, window)
                timeline.getPeriod(0, period)
            } catch (e: IndexOutOfBoundsException) {
                // An empty timeline has no first window or period; the last ones are kept.
            }

            adEventBridge.setAlwaysShowAd(window.f())
        }

        override fun onIsLoadingChanged(eventTime: EventTime, isLoading: Boolean) {
            // Position and buffer are pushed only when loading stops, not when it starts.
            if (!isLoading) {
                adEventBridge.updatePlayback(
                    eventTime.currentPlaybackPositionMs,
                    eventTime.totalBufferedDurationMs,
                    window.d()
                )
            }
            // Integer division converts to whole seconds, so 12345 ms logs as 12.
            Logger.d("eventTime: [ playerPosition ${eventTime.currentPlaybackPositionMs.div(1000)} ][ bufferDuration ${eventTime.totalBufferedDurationMs.div(1000)} ]")
        }

        override fun onVideoDecoderInitialized(
            eventTime: EventTime,
            decoderName: String,
            initializedTimestampMs: Long,
            initializationDurationMs: Long,
        ) {
            // Any exception from fetching or applying the config is discarded here.
            runCatching {
                applyConfig(vastConfigProvider.getActiveVastConfig())
            }
        }

        /**
         * window.d() reads whatever window the timeline-only overload last filled.
         */
        override fun onTimelineChanged(eventTime: EventTime, reason: Int) {
            adEventBridge.updatePlayback(
                eventTime.currentPlaybackPositionMs,
                eventTime.totalBufferedDurationMs,
                window.d()
            )
        }
    }

    companion object AdManager
}
