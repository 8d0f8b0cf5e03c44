package exo

import androidx.media3.exoplayer.ExoPlayer
import playercontrol.PlayerCommandHandler

/** A player that hands its commands (seek, play/pause, shuffle, repeat) to a listener before it obeys them. */
interface ForwardingExoPlayer : ExoPlayer {
    fun setControlListener(listener: PlayerCommandHandler?)
}
