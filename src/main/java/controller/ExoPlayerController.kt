package controller

import events.PlayerEventDispatcher

import androidx.media3.exoplayer.ExoPlayer
import app.playback.PlayerController
import engine.PlayerEngine
import playable.ExoPlayableInfo

/** The content player as the screens hold it: the player the player controller has built, if any. */
class ExoPlayerController(playerController: PlayerController, private val engine: PlayerEngine? = null) {
    val player: ExoPlayer? by playerController
    val exoPlayer: ExoPlayer? get() = player

    /** The events of the engine this controller belongs to (none: a dispatcher of its own). */
    val eventEmitter: PlayerEventDispatcher by lazy { engine?.eventDispatcher ?: PlayerEventDispatcher() }

    val isInitialized: Boolean get() = player != null

    /** Plays info on the engine this controller belongs to (none: nothing plays). */
    fun play(info: ExoPlayableInfo) {
        engine?.play(info)
    }

    fun release() {
        engine?.release()
    }
}
