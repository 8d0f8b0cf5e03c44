package player

import ad.player.ContentPlayerEvents
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.playback.TrackSelectionHelper

/**
 * Wraps an ExoPlayer for content playback: it registers the listener with the player at
 * construction and toggles the video renderers through the track selection helper, enabling them
 * before starting and disabling them after pausing.
 */
class PlayerController constructor(
    private val player: ExoPlayer, private val contentPlayerListener: ContentPlayerEvents.Listener,
    private val trackSelectorHelper: TrackSelectionHelper
) :
    PlayerControl {
    init {
        player.Z(contentPlayerListener)
        player.t(contentPlayerListener)
    }

    override fun start() {
        applyTrackSelection(true)
        player.e()
    }

    override fun pause() {
        player.c()
        applyTrackSelection(false)
    }

    private val trackSelector: DefaultTrackSelector
        get() = player.h() as DefaultTrackSelector

    private fun applyTrackSelection(selected: Boolean) {
        trackSelectorHelper.setVideoRenderersEnabled(selected, trackSelector)
    }
}
