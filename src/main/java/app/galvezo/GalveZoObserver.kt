/*
 * Connects a GalveZoManager to a player and to a lifecycle. attachPlayer registers this observer
 * as the manager's listener and hands the manager the controller's ExoPlayer. onStop releases the
 * manager, and onDestroy releases it, drops the controller reference and unregisters this observer
 * from the owner's lifecycle.
 */
package app.galvezo

import ad.player.GalveZoManager
import ad.player.AdPlayerCallbacks as AdPlayerListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import controller.ExoPlayerController

class GalveZoObserver(
    private val galveZoManager: GalveZoManager
) : AdPlayerListener, DefaultLifecycleObserver {

    private var playerController: ExoPlayerController? = null

    fun attachPlayer(exoPlayerController: ExoPlayerController) {
        galveZoManager.addListener(this)
        // If the controller has no ExoPlayer yet, the listener is still registered but no player
        // is set.
        exoPlayerController.exoPlayer?.let { galveZoManager.setPlayer(it) }
    }

    override fun onStop(owner: LifecycleOwner) {
        galveZoManager.release()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        galveZoManager.release()
        playerController = null
        owner.lifecycle.removeObserver(this)
    }
}
