package events

import androidx.media3.common.PlaybackException

/** What the player engine reports to its subscribers. */
sealed class PlayerEvent {
    /** The player is ready to play the current playable. */
    data object Ready : PlayerEvent()

    /** The tracks of the current playable changed. */
    data object TrackChanged : PlayerEvent()

    /** Playback fell behind the live window; the engine has gone back to the live edge. */
    data object BehindLiveWindowException : PlayerEvent()

    /** The stream's timeline changed (null: no stream). */
    data class StreamInfoChanged(val streamInfo: stream.StreamInfo?) : PlayerEvent()

    /** Playback failed and no plugin handled the error. */
    data class Error(val error: PlaybackException) : PlayerEvent()
}
