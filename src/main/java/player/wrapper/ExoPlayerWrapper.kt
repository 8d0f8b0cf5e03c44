package player.wrapper

import androidx.media3.exoplayer.ExoPlayer
import logging.Logger

/** The player the app holds: the built player, with its release logged. */
class ExoPlayerWrapper(private val player: ExoPlayer) : ExoPlayer by player {
    override fun release() {
        Logger.tag("PLAYER").debug("release: $player")
        player.release()
    }
}
