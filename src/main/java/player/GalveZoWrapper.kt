/*
 * Adapts an AdPlayerController to the GalveZoControl interface, forwarding each call to the
 * controller and exposing its player.
 */
package player

import ad.model.AdPlayableInfo
import ad.player.AdPlayerController
import android.os.Handler
import androidx.media3.common.Player

class GalveZoWrapper constructor(private val galveZoController: AdPlayerController) :
    GalveZoControl {
    override fun pause() {
        galveZoController.release()
    }

    override fun play() {
        galveZoController.player.e()
    }

    override val player: Player
        get() = galveZoController.player

    override fun seekTo(position: Long) {
        galveZoController.seekTo(position)
    }

    override fun playAd(adPlayableInfo: AdPlayableInfo) {
        // The no-argument Handler binds to the calling thread's looper, so the ad starts on a
        // later message of that thread rather than inside this call, and that thread must have a
        // looper.
        Handler().post { this.postPlayableInfo(adPlayableInfo) }
    }

    override fun setMuted(muted: Boolean) {
        galveZoController.setMuted(muted)
    }

    override fun stop() {
        galveZoController.stop()
    }

    private fun postPlayableInfo(adPlayableInfo: AdPlayableInfo) {
        galveZoController.play(adPlayableInfo)
    }
}
