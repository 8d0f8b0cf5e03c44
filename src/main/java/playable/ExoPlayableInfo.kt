package playable

import tv.oneplusone.player.core.model.ExoPlayType

/**
 * What the player is asked to play: the stream url (resolved first when needToResolveUrl), its
 * play type (VIDEO unless told), where to start (s) and whether to start playing at once.
 */
data class ExoPlayableInfo(
    val url: String,
    val exoPlayType: ExoPlayType = ExoPlayType.VIDEO,
    val needToResolveUrl: Boolean = false,
    val lastPositionSec: Long = 0,
    val isAutoPlay: Boolean = true,
)
