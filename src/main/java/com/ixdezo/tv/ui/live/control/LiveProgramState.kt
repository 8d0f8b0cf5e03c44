/*
 * Keeps the selected EPG program's ids and catchup state in memory so callers can match channels
 * and programs. Progress is set separately from player position and duration.
 */
package com.ixdezo.tv.ui.live.control

import com.ixdezo.android.domain.model.live.epg.CatchupState
import com.ixdezo.android.domain.model.live.epg.ProgramId
import logging.Logger
import tv.oneplusone.player.ui.tv.domain.model.live.ChannelAdditionalInfo
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel

/**
 * Used to keep current EPG program state in memory.
 */
class LiveProgramState {
    private var catchupState: CatchupState? = null
    private var programId: ProgramId? = null
    private var channelId: String? = null
    /**
     * Whole percent of the program played. It stays 0 until updateProgress gets a non-zero
     * duration.
     */
    private var progressPercent: Long = 0
    private var catchupAvailable: Boolean = false

    fun getCatchupState() = catchupState
    fun getProgressPercent() = progressPercent
    fun isChannel(channelId: String) = channelId == this.channelId
    fun isCurrentProgram(programId: ProgramId, channelAdditionalInfo: ChannelAdditionalInfo): Boolean {
        // Programs are matched on channel id and start time only, not on the whole id.
        return channelAdditionalInfo.channelId == this.channelId && programId.startTime == this.programId?.startTime
    }

    fun reset() {
        catchupState = null
        programId = null
        channelId = null
        progressPercent = 0
    }

    fun updateProgram(programUiModel: ProgramUiModel) {
        // This clears the previous program's fields, including its progress, before the new values
        // are written.
        reset()
        Logger.tag("LiveProgramState").debug("updateProgram: ${programUiModel.id}")
        programId = programUiModel.id
        channelId = programUiModel.additionalInfo.channelId
        catchupState = programUiModel.catchupState
        catchupAvailable = programUiModel.isCatchupAvailable
    }

    fun updateProgress(position: Long, duration: Long) {
        // Integer division truncates the result. For example, position 45_000 and duration 60_000
        // give 75, and a zero duration gives 0.
        progressPercent = if (duration != 0L) (position * 100 / duration) else 0
    }
}
