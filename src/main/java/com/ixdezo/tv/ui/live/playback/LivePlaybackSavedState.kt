/*
 * Holds the channel, optional program and player position saved for live playback, and decides
 * whether a restore resumes a program or the live channel.
 */
package com.ixdezo.tv.ui.live.playback

import com.ixdezo.android.domain.model.asset.live.LiveChannel
import com.ixdezo.android.domain.model.live.epg.CatchupState
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel

data class LivePlaybackSavedState(
    private val contentGroupId: String,
    val channel: LiveChannel,
    val program: ProgramUiModel?,
    val playerPosition: Int,
) {
    /**
     * A null program gives false, so a state saved without a program restores as live.
     */
    fun isStartOverOrCatchUp(): Boolean {
        return program?.let {
            it.isStartOver || it.catchupState == CatchupState.AVAILABLE
        } ?: false
    }
}
