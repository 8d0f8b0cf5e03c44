package player.wrapper

import androidx.media3.exoplayer.ExoPlayer
import exo.ForwardingExoPlayer
import logging.Logger
import playercontrol.PlayerCommandHandler

/** The player the app holds: the built player, with its release logged and its seeks handed to a control listener first. */
class ExoPlayerWrapper(private val player: ExoPlayer) : ForwardingExoPlayer, ExoPlayer by player {
    private var controlListener: PlayerCommandHandler? = null

    override fun setControlListener(listener: PlayerCommandHandler?) {
        controlListener = listener
    }

    /** A seek goes to the control listener first; the built player seeks where the listener leaves it. */
    override fun seekTo(positionMs: Long) {
        if (controlListener?.handleSeek(player, 0, positionMs) != true) player.seekTo(positionMs)
    }

    override fun release() {
        Logger.tag("PLAYER").debug("release: $player")
        player.release()
    }
}
