/*
 * Supplies the player's parts from library defaults when no PlayerConfig exists. It uses a stock
 * load control, bandwidth meter and track selector, each built on first request and then reused.
 * The load control is wrapped with the analytics listener's callbacks only when both are present,
 * and the bandwidth meter doubles as the transfer listener. Session stats go through the mapper to
 * the stats tracker. The event logger only receives a track selector if getTrackSelector has
 * already run, so call order affects what it can log.
 */
package app.player2

import android.content.Context
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.PlaybackStats
import androidx.media3.exoplayer.analytics.PlaybackStatsListener
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.exoplayer.util.EventLogger
import loadcontrol.WrappedLoadControl
import stats.PlaybackStatsMapper
import stats.PlayerStatsTracker

internal class DefaultPlayerComponents(
    private val context: Context,
    private val playerStatsTracker: PlayerStatsTracker,
    private val analyticsListener: PlayerAnalyticsListener?,
) : PlayerComponents {

    /**
     * Null until getLoadControl first runs. After that, every call returns this same instance.
     */
    private var loadControl: LoadControl? = null
    private var bandwidthMeter: DefaultBandwidthMeter? = null
    private var trackSelector: DefaultTrackSelector? = null

    /**
     * Maps the finished session stats and hands them to the tracker. The event time is not
     * forwarded.
     */
    private fun reportPlaybackStats(
        eventTime: AnalyticsListener.EventTime,
        playbackStats: PlaybackStats,
    ) {
        playerStatsTracker.trackEvent(PlaybackStatsMapper.map(playbackStats))
    }

    /**
     * The original load control is kept unless both callbacks exist.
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

    override fun getLoadControl(): LoadControl {
        loadControl?.let { value ->
            return value
        }

        // Uses the library's default buffer durations, because no config is available here.
        val resultLoadControl = DefaultLoadControl()
        val newLoadControl = wrapLoadControl(
            resultLoadControl,
            analyticsListener?.getLoadControlCallbacks()?.startCallback,
            analyticsListener?.getLoadControlCallbacks()?.endCallback
        )

        this.loadControl = newLoadControl

        return newLoadControl
    }

    /**
     * Returns the concrete meter type, which lets getTransferListener return it without a cast.
     */
    override fun getBandwidthMeter(): DefaultBandwidthMeter {
        bandwidthMeter?.let { value ->
            return value
        }

        val builder = DefaultBandwidthMeter.Builder(context)
        return builder.build().also {
            bandwidthMeter = it
        }
    }

    override fun getTrackSelector(): DefaultTrackSelector {
        trackSelector?.let { value ->
            return value
        }

        // Built without a custom adaptive selection factory, so it uses the library's default
        // adaptation.
        return DefaultTrackSelector(context).also {
            trackSelector = it
        }
    }

    /**
     * analyticsListener is optional and is left out of the list when it is null.
     */
    override fun getAnalyticsListeners(): List<AnalyticsListener> {
        return listOfNotNull<AnalyticsListener>(
            // takes the track selector only if it has already been created
            EventLogger(trackSelector),
            PlaybackStatsListener(false) { eventTime, playbackStats ->
                reportPlaybackStats(eventTime, playbackStats)
            },
            analyticsListener as AnalyticsListener?
        )
    }

    override fun getTransferListener(): TransferListener {
        // This is the same stored meter as getBandwidthMeter, so transfers feed the player's
        // bandwidth estimate.
        return getBandwidthMeter()
    }

    override fun getRenderersFactory(): RenderersFactory {
        // Rebuilt on every call, with decoder fallback turned on.
        return DefaultRenderersFactory(context).setEnableDecoderFallback(true)
    }
}
