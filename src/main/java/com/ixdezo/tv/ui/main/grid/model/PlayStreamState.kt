/*
 * Immutable playback snapshot for the grid that, with no arguments, starts as INITIAL at position
 * zero with HOME type and no playable info.
 */
package com.ixdezo.tv.ui.main.grid.model

import com.ixdezo.android.domain.model.play.PlayableInfo

data class PlayStreamState (
    val playableInfo: PlayableInfo? = null,
    val playState: PlayState = PlayState.INITIAL,
    private val position: Long = 0,
    val playItemType: PlayItemType = PlayItemType.HOME,
) {

    enum class PlayState {
        INITIAL,
        PLAY,
        STOP,
        IDLE,
        ERROR
    }

    enum class PlayItemType {
        HOME,
        ITEM
    }
}
