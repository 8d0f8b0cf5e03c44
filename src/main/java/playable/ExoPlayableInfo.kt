package playable

import tv.oneplusone.player.core.model.ExoPlayType

/** What the player is asked to play: the stream url and its play type (VIDEO unless told). */
data class ExoPlayableInfo(
    val url: String,
    val exoPlayType: ExoPlayType = ExoPlayType.VIDEO,
)
