package controller

import androidx.media3.exoplayer.ExoPlayer
import app.playback.PlayerController

/** The content player as the screens hold it: the player the player controller has built, if any. */
class ExoPlayerController(playerController: PlayerController) {
    val player: ExoPlayer? by playerController

    val isInitialized: Boolean get() = player != null
}
