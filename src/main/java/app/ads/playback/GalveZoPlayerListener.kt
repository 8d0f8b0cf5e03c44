package app.ads.playback

import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.common.Timeline
import androidx.media3.common.Player

open class GalveZoPlayerListener(private val player: Player) :
    AnalyticsListener,
    Player.Listener,
    GalveZoHost {

    private var listener: GalveZoListener? = null
    private val window = Timeline.Window()
    private val period = Timeline.Period()

    fun setGalveZoListener(galveZoListener: GalveZoListener) {
        listener = galveZoListener
        // The player must be an ExoPlayer, or this cast throws ClassCastException.
        val exoPlayer = player as ExoPlayer
        exoPlayer.t(this)
        exoPlayer.Z(this)
    }

    protected fun getWindow(): Timeline.Window = window

    protected fun runOnListener(block: GalveZoListener.() -> Unit) {
        // Does nothing before a listener is set or after release() clears it.
        listener?.block()
    }

    private fun GalveZoListener.dispatchIdle() = onIdle()

    private fun GalveZoListener.dispatchEnded() = onEnded()

    private fun GalveZoListener.dispatchReady() = onReady()

    private fun GalveZoListener.dispatchBuffering() = onBuffering()

    private fun GalveZoListener.dispatchError(error: PlaybackException) = onError(error)

    override fun onLoadCompleted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        // Notify once a loaded chunk of data type 1 ends exactly at the tracked window's value.
        if (mediaLoadData.dataType == 1) {
            val mediaEndTimeMs = mediaLoadData.mediaEndTimeMs

            // The sentinel end time is excluded, so it never matches the window and fires idle.
            if (
                mediaEndTimeMs != -9223372036854775807L &&
                mediaEndTimeMs == window.d()
            ) {
                runOnListener { dispatchIdle() }
            }
        }
    }

    override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
        // Other state values are ignored. The listeners' onBuffering is the ad having played (they log
        // AD_PLAYED and go back to the content): it answers the end of the ad stream, not its buffering.
        when (state) {
            Player.STATE_BUFFERING -> runOnListener { dispatchEnded() }

            Player.STATE_READY -> runOnListener { dispatchReady() }

            Player.STATE_ENDED -> runOnListener { dispatchBuffering() }
        }
    }

    override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
        runOnListener { dispatchError(error) }
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        // Only the first window and period are kept. The load check reads this window, which holds
        // defaults until a timeline arrives.
        try {
            timeline.n(0, window)
            timeline.f(0, period)
        } catch (e: IndexOutOfBoundsException) {
            // An empty timeline has no first window or period; the last ones are kept.
        }
    }

    override fun release() {
        val exoPlayer = player as ExoPlayer
        exoPlayer.n(this)
        exoPlayer.Q(this)

        listener = null
    }
}
