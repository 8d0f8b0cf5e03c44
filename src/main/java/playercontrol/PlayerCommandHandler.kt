package playercontrol

import androidx.media3.common.Player

/** Takes the player's commands before the player does; true when a command was dealt with. */
interface PlayerCommandHandler {
    fun handleSeek(player: Player, mediaItemIndex: Int, positionMs: Long): Boolean
    fun handlePlayWhenReady(player: Player, playWhenReady: Boolean): Boolean
    fun handleShuffle(player: Player, shuffleModeEnabled: Boolean): Boolean
    fun handleRepeatMode(player: Player, repeatMode: Int): Boolean
}
