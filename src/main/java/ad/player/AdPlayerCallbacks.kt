/*
 * Hooks for giving a host the ad player and taking it back; both default to no-ops.
 */
package ad.player

import androidx.media3.common.Player

interface AdPlayerCallbacks {


    fun attachPlayer(adPlayer: Player) {}
    fun detachPlayer() {}
}
