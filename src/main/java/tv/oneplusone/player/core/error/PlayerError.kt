package tv.oneplusone.player.core.error

import com.ixdezo.android.domain.exception.Failure

/** Failures around playback that the screens react to. */
sealed class PlayerError(message: String? = null) : Failure(message) {
    /** The backend no longer accepts the session. */
    class SessionExpired : PlayerError()

    /** The local content area store could not be read or written. */
    class ContentAreaDBException(message: String?) : PlayerError(message)

    /** The network went away, while the player was open or not. */
    class LostConnection(val isPlayerOpen: Boolean) : PlayerError()

    /** A past programme cannot be played back. */
    class PlayCatchUp(message: String?) : PlayerError(message)
}
