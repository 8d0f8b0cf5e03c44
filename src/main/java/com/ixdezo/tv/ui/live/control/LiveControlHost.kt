package com.ixdezo.tv.ui.live.control

import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel

/** What the live player tells its controls and the EPG: the channel and programme playing, and how far it is. */
interface LiveControlHost {
    fun isChannelPlaying(channelId: String): Boolean

    fun isProgramPlaying(channelId: String, program: ProgramUiModel?): Boolean

    /** Whole percent of the programme played. */
    fun liveProgress(): Long

    fun onProgressChanged(position: Long, duration: Long)
}
