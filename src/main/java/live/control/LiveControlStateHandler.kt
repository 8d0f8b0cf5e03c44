package live.control

import android.content.Context
import com.ixdezo.android.domain.model.asset.live.LiveChannel
import com.ixdezo.android.domain.model.live.epg.CatchupState
import com.ixdezo.tv.base.crashhelper.CrashInfoHelper
import com.ixdezo.tv.ui.live.uimodel.LiveState
import config.timezone.TimeZoneProvider
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel

/**
 * The live control panel's state: the channel and programme it shows, the position in the programme
 * and whether the panel's live, start-over and EPG buttons apply, over [ControlGlueStateHandler].
 */
class LiveControlStateHandler(crashInfoHelper: CrashInfoHelper, timeZoneProvider: TimeZoneProvider) {
    interface ProgramLivePositionCallback {
        fun onLivePositionChanged(value: Long)
    }

    interface ProgramInvalidateCallback : ControlGlueStateHandler.ProgramInvalidateCallback

    private val state = ControlGlueStateHandler(crashInfoHelper, timeZoneProvider).apply {
        programStateCallback = object : ProgramInvalidateCallback {
            override fun onProgramStateChanged(program: ProgramUiModel, liveState: LiveState) = Unit
        }
    }
    private var channel: LiveChannel? = null
    private var program: ProgramUiModel? = null
    private var timeShifted = false

    fun setProgramLivePositionCallback(callback: ProgramLivePositionCallback) {
        state.programLivePositionCallback = object : ControlGlueStateHandler.ProgramLivePositionCallback {
            override fun onLivePosition(position: Long) = callback.onLivePositionChanged(position)
        }
    }

    fun setProgramInvalidateCallback(callback: ProgramInvalidateCallback) { state.programStateCallback = callback }

    fun setLiveStateCheck(check: () -> Boolean) = state.setLiveStateCheck(check)

    /** True when the channel changed; the programme shown was the last channel's. */
    fun updateChannel(liveChannel: LiveChannel): Boolean = state.updateChannel(liveChannel).also { if (it) { channel = liveChannel; program = null } }

    fun updateProgram(newProgram: ProgramUiModel) {
        program = newProgram
        if (newProgram.catchupState == CatchupState.IN_LIVE) timeShifted = false
        state.updateProgram(newProgram)
    }

    /** A programme on air: the position in it; else [fallback]. */
    fun resolvePlaybackPosition(playerTime: Long, fallback: Long): Long = state.resolvePosition(true, playerTime) ?: fallback

    fun programDuration(): Long? = state.getCurrentDuration()

    /** Paused, live is left behind: back to live is offered. */
    fun onPause(): Boolean {
        timeShifted = true
        return state.onPlaybackStarted()
    }

    fun onPlay() = state.onPlaybackStopped()

    fun onPlaybackStopped() = state.onPlaybackStopped()

    fun isTimeShifted() = timeShifted

    fun isBackToLiveAvailable(skipCheck: Boolean) = state.isBackToLiveNeeded(skipCheck)

    /** Throws for a programme that can't be played. */
    fun isStartOverAvailable() = state.isSeekEnabledForProgram()

    /** A channel's guide: any channel but a virtual one. */
    fun isEpgAvailable() = state.hasChannel() && !state.isVirtualChannel()

    fun channelNumber(): String = state.getChannelNumber().orEmpty()

    fun channelLogoUrl(): String = state.getChannelImageUrl().orEmpty()

    fun channelName(context: Context): String = channel?.name.orEmpty()

    fun currentProgramTitle(): String = program?.title.orEmpty()

    /** The line under the programme's title: the next programme's title, else (no guide for it) the programme's time range. */
    fun nextProgramTitle(context: Context): String = program?.let { it.nextTitle ?: state.getProgramTimeText(context) }.orEmpty()
}
