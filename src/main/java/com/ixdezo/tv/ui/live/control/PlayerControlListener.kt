/*
 * Executes media3 player commands and lets a ControlEventListener intercept seeks.
 * Play-when-ready, shuffle and repeat are applied to the player directly. Every handler reports
 * the command as handled by returning true.
 */
package com.ixdezo.tv.ui.live.control

import androidx.media3.common.Player
import playercontrol.PlayerCommandHandler

class PlayerControlListener(
    private val seekHandler: ControlEventListener,
) : PlayerCommandHandler {
    override fun handleSeek(player: Player, mediaItemIndex: Int, positionMs: Long): Boolean {
        // A true result from onEvent means the seek was consumed and the player is not moved;
        // false performs the normal seekTo.
        when (seekHandler.onEvent(player, mediaItemIndex, positionMs)) {
            false -> {
                player.seekTo(mediaItemIndex, positionMs)
            }

            true -> {
                // do nothing
            }
        }

        return true
    }

    override fun handlePlayWhenReady(player: Player, playWhenReady: Boolean): Boolean {
        player.setPlayWhenReady(playWhenReady)
        return true
    }

    override fun handleShuffle(player: Player, shuffleModeEnabled: Boolean): Boolean {
        player.setShuffleModeEnabled(shuffleModeEnabled)
        return true
    }

    override fun handleRepeatMode(player: Player, repeatMode: Int): Boolean {
        player.setRepeatMode(repeatMode)
        return true
    }
}
