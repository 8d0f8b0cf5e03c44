/*
 * Plays ads on an ExoPlayer that the ExoPlayerFactory builds and also supplies as the player
 * property's delegate. The constructor builds the player with an inner listener. play stores the
 * ad so the listener can read its quality index when tracks arrive. The first track report is then
 * used to set a video override on the factory's track selector.
 */
package ad.player

import ad.model.AdPlayableInfo
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import app.playback.TrackSelectionHelper
import logging.Logger
import player.tracks.mapVideoTracks
import player.tracks.pickBestPerResolution
import model.QualityType
import model.ResolutionMapper
import model.VideoResolution

class AdPlayerController(
    private val playerDelegate: ExoPlayerFactory,
    private val trackSelectorHelper: TrackSelectionHelper,
) {
    private val listener = PlayerEventListener()
    val player: ExoPlayer by playerDelegate
    /**
     * Cleared after the first onTracksChanged and set nowhere else, so quality is chosen at most
     * once per controller, across any number of play and setActive calls.
     */
    private var awaitingTrackSelection = true
    private var currentAd: AdPlayableInfo? = null

    init {
        playerDelegate.createPlayer(listener)
    }

    fun play(adPlayableInfo: AdPlayableInfo) {

        val url = adPlayableInfo.url
        // Read later by selectQualityForTracks when the listener reports tracks.
        currentAd = adPlayableInfo

        // Build media source for the ad url
        val mediaSource = playerDelegate.createMediaSource(url)

        with(player) {
            Z(listener)

            Y(mediaSource)
            v(adPlayableInfo.startPosition)
        }
    }

    fun release() {
        player.Q(listener)
        player.b()
    }

    fun seekTo(positionMs: Long) {
        player.k(positionMs)
    }

    fun stop() {
        player.stop()
    }

    fun setMuted(muted: Boolean) {
        player.volume = if (muted) 0f else 1f
    }

    fun setActive(active: Boolean) {
        // The renderer flag reaches the factory before the player is destroyed and created again,
        // and the same listener instance goes to both calls.
        playerDelegate.setUseDefaultRenderers(active)
        playerDelegate.destroyPlayer(listener)
        playerDelegate.createPlayer(listener)
    }

    private inner class PlayerEventListener : Player.Listener {
        override fun onTracksChanged(tracks: Tracks) {
            super.onTracksChanged(tracks)
            // Quality is only selected for the first tracks reported
            if (awaitingTrackSelection) {
                selectQualityForTracks(tracks)
                awaitingTrackSelection = false
            }
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int,
        ) {
            Logger.log("onPositionDiscontinuity")
            super.onPositionDiscontinuity(oldPosition, newPosition, reason)
        }
    }

    private fun selectQualityForTracks(tracks: Tracks) {
        // -1 before any play call, and it is passed to ResolutionMapper.matches like any other
        // index.
        val targetQualityIndex = currentAd?.qualityIndex ?: -1

        val bestOptions =
            tracks
                .mapVideoTracks()
                .pickBestPerResolution()

        val option =
            bestOptions.firstOrNull {
                ResolutionMapper.matches(it.resolution, targetQualityIndex)
            }

        // No override is set when nothing matches or the match is AUTO. Otherwise the cast throws
        // ClassCastException for any type other than QualityType.Track, and that type's index is
        // passed as resolution.
        if (option != null && option.resolution != VideoResolution.AUTO) {
            val trackType = option.type as QualityType.Track

            trackSelectorHelper.selectVideoOverride(
                resolution = trackType.index,
                trackSelector = playerDelegate.getTrackSelector(),
            )
        }
    }

}
