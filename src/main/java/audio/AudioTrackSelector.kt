package audio

import androidx.media3.exoplayer.ExoPlayer

/**
 * Switches the audio track of the playback: the playback screen's view model reloads the stream
 * with the chosen track from the player's position; the settings applier hands it the track the
 * viewer picked.
 */
interface AudioTrackSelector {
    /** Switches to [trackId], resuming at [playerPosition] (ms). */
    fun onAudioTrackChange(trackId: String, playerPosition: Int)

    fun selectTrack(trackId: String, player: ExoPlayer?) =
        onAudioTrackChange(trackId, (player?.currentPosition ?: 0L).toInt())
}
