package com.ixdezo.tv.ui.live.new_epg.detail

import androidx.lifecycle.SavedStateHandle
import com.ixdezo.android.domain.model.live.epg.ProgramId
import com.ixdezo.tv.ui.live.epg.detail.getOpenData
import tv.oneplusone.player.ui.tv.domain.model.live.ChannelAdditionalInfo
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramDetailOpenData

/** The programme the details screen was opened for, from its arguments. */
object CatchupInfoFactory {
    fun create(savedStateHandle: SavedStateHandle) = CatchupInfo(savedStateHandle.getOpenData())

    class CatchupInfo(private val data: ProgramDetailOpenData) {
        /** The programme's key. */
        fun identifier(): ProgramId = data.programId

        /** Its channel's catch-up, purchase and protection. */
        fun current(): ChannelAdditionalInfo = data.channelInfo
    }
}
