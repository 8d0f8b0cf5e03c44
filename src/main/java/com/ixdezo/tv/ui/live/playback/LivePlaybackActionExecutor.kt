package com.ixdezo.tv.ui.live.playback

import com.ixdezo.android.domain.model.asset.live.LiveChannel
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel

/** What [LivePlaybackStateRestorer] reads the live playback from and plays it again with. */
interface LivePlaybackActionExecutor {
    fun getCurrentChannel(): LiveChannel?
    fun getCurrentProgram(): ProgramUiModel?
    fun playChannel(channel: LiveChannel)
    fun playProgram(uiModel: ProgramUiModel, startPosition: Long, playWhenReady: Boolean)
}
