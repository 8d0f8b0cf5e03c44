/*
 * Keeps the current live program and channel for the player controls and turns them into
 * positions, display text and state notifications. Callers supply data through updateChannel and
 * updateProgram, then poll resolvePosition during playback. For IN_LIVE programs, resolvePosition
 * delegates to a LivePositionTracker and reports the program offset through
 * programLivePositionCallback. Both callbacks use notNull delegates, so they must be assigned
 * before updateProgram, resolvePosition or onPlayCompleted reads them. Playback start and stop
 * events pause and resume the tracker. Program end and play completion are reported through
 * programStateCallback.
 */
package live.control

import android.content.Context
import app.firebase.time.ServerTimeOffset
import app.firebase.time.TimeSource
import com.ixdezo.android.domain.model.asset.live.LiveChannel
import com.ixdezo.android.domain.model.live.epg.CatchupState
import com.ixdezo.tv.R
import com.ixdezo.tv.base.crashhelper.CrashInfoHelper
import com.ixdezo.tv.ui.live.uimodel.LiveState
import config.timezone.TimeZoneProvider
import epg.catchup.CatchupStateResolver
import kotlin.properties.Delegates
import logging.Logger
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel

class ControlGlueStateHandler(
    private val crashInfoHelper: CrashInfoHelper,
    private val timeZoneProvider: TimeZoneProvider,
) {
    interface ProgramLivePositionCallback {
        fun onLivePosition(position: Long)
    }

    interface ProgramInvalidateCallback {
        fun onProgramStateChanged(
            program: ProgramUiModel,
            liveState: LiveState,
        )
    }

    /**
     * Stays null until updateProgram runs. While it is null, most getters return empty values and
     * requireProgram-based checks throw.
     */
    private var program: ProgramUiModel? = null
    /**
     * Holds the last pair that syncProgramPosition reported, compared with equals. This lets
     * repeated position polls past the program end notify only once for the same program and
     * state.
     */
    private var lastProgramState: Pair<ProgramUiModel, LiveState>? = null
    private var liveChannel: LiveChannel? = null

    /**
     * Reading either callback before it is assigned throws IllegalStateException from the notNull
     * delegate.
     */
    var programLivePositionCallback: ProgramLivePositionCallback by Delegates.notNull()
    var programStateCallback: ProgramInvalidateCallback by Delegates.notNull()
    private val playbackTracker = LivePositionTracker()

    /**
     * Defaults to false, so onPlayCompleted returns early on an unpurchased channel until
     * setLiveStateCheck supplies another check.
     */
    private var liveStateCheck: () -> Boolean = { false }

    private fun getProgramDuration(program: ProgramUiModel): Long = program.finish - program.start

    /**
     * Restricted programs report no duration, so getCurrentDuration returns null for them.
     */
    private fun getDurationOrNull(program: ProgramUiModel): Long? =
        if (program.additionalInfo.isRestricted) {
            null
        } else {
            getProgramDuration(program)
        }

    /**
     * Time from the program start to the current server time. When no program is set, the start
     * passed to CatchupStateResolver.getDuration is null.
     */
    val programOffset: Long
        get() = CatchupStateResolver.getDuration(program?.start, ServerTimeOffset.now())

    /**
     * Throws when no program is set. A NOT_AVAILABLE program also throws, carrying the crash
     * description, instead of returning false. An IN_LIVE program is seekable only when it is
     * restricted or available.
     */
    fun isSeekEnabledForProgram(): Boolean {
        val program = requireProgram(this.program, "isSeekEnabledForProgram()")
        return when (program.catchupState) {
            CatchupState.NOT_AVAILABLE -> throw IllegalStateException(
                crashInfoHelper.liveCrashInfo().describeProgram(program).toString(),
            )

            CatchupState.AVAILABLE -> true

            CatchupState.IN_LIVE -> program.additionalInfo.isRestricted || program.additionalInfo.isAvailable
        }
    }

    /**
     * The range is inclusive, so a time exactly at start or finish counts as inside the program.
     */
    private fun isPositionInProgram(
        program: ProgramUiModel,
        timeSource: TimeSource = ServerTimeOffset,
    ): Boolean = timeSource.now() in program.start..program.finish

    private fun syncProgramPosition(
        livePosition: Long,
        program: ProgramUiModel?,
    ) {
        // Reports the server-time offset on every call, not the livePosition the tracker computed.
        programLivePositionCallback.onLivePosition(programOffset)

        // Detects program end. For example, with start 1000 and finish 4000 the duration is 3000,
        // so a livePosition of 3001 triggers the state change. Restricted programs are never
        // checked.
        if (program != null && !program.additionalInfo.isRestricted && livePosition > getProgramDuration(program)) {
            Logger.tag("LIVE_SYNC").log("getCurrentPosition(), program ends")
            val newProgramState = program to playbackTracker.getLiveState()
            if (newProgramState != lastProgramState) {
                lastProgramState = newProgramState
                if (program.isStartOver) {
                    Logger.tag("LIVE_SYNC").log("programs ends in START_OVER ")
                }
                programStateCallback.onProgramStateChanged(program, playbackTracker.getLiveState())
            }
        }
    }

    /**
     * The order of checks matters. Restricted returns null before NOT_AVAILABLE can throw. Only
     * IN_LIVE computes a position. AVAILABLE, or no program at all, returns null.
     */
    fun resolvePosition(
        isPlaybackStarted: Boolean,
        livePosition: Long,
    ): Long? {
        if (program?.additionalInfo?.isRestricted == true) {
            return null
        }

        if (program?.catchupState == CatchupState.NOT_AVAILABLE) {
            throw IllegalStateException("Not available program couldn't be played!")
        }

        if (program?.catchupState == CatchupState.IN_LIVE) {
            // The start-over flag is refreshed on every call, so the tracker returns livePosition
            // unchanged for start-over programs.
            playbackTracker.setStartOver(program?.isStartOver == true)
            val result = playbackTracker.computePosition(isPlaybackStarted, livePosition)

            // Runs the program-end check with the computed position before returning it.
            syncProgramPosition(result, program)
            return result
        } else {
            return null
        }
    }

    fun setLiveStateCheck(check: () -> Boolean) {
        liveStateCheck = check
    }

    /**
     * Compares channels by uuid and returns true only when the channel changed. A channel with the
     * same uuid does not replace the stored object.
     */
    fun updateChannel(newChannel: LiveChannel): Boolean {
        val isSameChannel = liveChannel?.uuid == newChannel.uuid
        if (!isSameChannel) {
            liveChannel = newChannel
        }
        return !isSameChannel
    }

    fun updateProgram(newProgram: ProgramUiModel) {
        Logger.tag("LIVE_SYNC").log("updateProgram $newProgram")
        this.program = newProgram

        // Only IN_LIVE programs re-anchor the tracker, which clears its stopwatch and last
        // position and unpauses it.
        if (newProgram.catchupState == CatchupState.IN_LIVE) {
            playbackTracker.resetToProgram(newProgram.start)
        }

        // Restricted or archived programs have no live offset, so Long.MIN_VALUE is sent in place
        // of one.
        if (newProgram.additionalInfo.isRestricted || newProgram.catchupState == CatchupState.AVAILABLE) {
            programLivePositionCallback.onLivePosition(Long.MIN_VALUE)
        }
    }

    /**
     * Idle programs show the no-EPG string. A missing description yields empty text. Otherwise the
     * description is prefixed with the R.string.about label.
     */
    fun getProgramStatusText(context: Context): CharSequence =
        program?.let {
            if (it.isIdle) {
                context.getString(R.string.program_no_epg)
            } else if (it.description == null) {
                ""
            } else {
                "${context.getString(R.string.about)}: ${it.description}"
            }
        } ?: ""

    fun getProgramTimeText(context: Context): String {
        val program = program ?: return ""
        // The time zone is read on every call, so a changed zone applies at the next formatting.
        val timeZone = timeZoneProvider.getTimeZoneId()
        return if (program.isIdle) {
            context.getString(R.string.program_time_undefined)
        } else {
            CatchupStateResolver.formatTimeRange(context, program.start, program.finish, timeZone)
        }
    }

    private fun requireProgram(program: ProgramUiModel?, sender: String): ProgramUiModel =
        program ?: throw IllegalStateException("Program could not be null when $sender is invoked")

    /**
     * Prefers the program title, then the channel name, then an empty string.
     */
    fun getChannelName(): String {
        program?.title?.let { return it }
        liveChannel?.let { return it.name }
        return ""
    }

    fun getChannelNumber(): String? = liveChannel?.number?.toString()

    fun getChannelImageUrl(): String? = liveChannel?.imagePool?.url

    fun getCurrentDuration(): Long? = program?.let { getDurationOrNull(it) }

    fun isVirtualChannel(): Boolean = liveChannel?.isVirtual ?: false

    fun hasChannel(): Boolean = liveChannel != null

    fun isBackToLiveNeeded(skipCheck: Boolean): Boolean {
        val program = program?.let { requireProgram(it, "isBackToLiveNeeded()") }

        // Forced, a restricted program from the archive or start-over mode go back to live
        if (skipCheck ||
            (program?.additionalInfo?.isRestricted == true && program?.catchupState == CatchupState.AVAILABLE) ||
            (program?.isStartOver == true)
        ) {
            return true
        }

        // No program gives null here, which falls through to false. Only a current time outside
        // the program range forces going back to live.
        val isInProgram = program?.let { isPositionInProgram(it) }
        if (isInProgram == false) {
            return true
        }

        return false
    }

    /**
     * Starts the tracker's stopwatch, which freezes the reported position. It always returns true
     * because the check is skipped.
     */
    fun onPlaybackStarted(): Boolean {
        playbackTracker.pausePlayback()
        return isBackToLiveNeeded(skipCheck = true)
    }

    fun onPlaybackStopped() {
        playbackTracker.resumePlayback()
    }

    fun onPlayCompleted() {
        // Stops only on an explicitly unpurchased channel when the live-state check fails. With no
        // channel set, the method proceeds.
        if (liveChannel?.isPurchased == false && !liveStateCheck.invoke()) {
            return
        }

        program?.let {
            requireProgram(it, "onPlayCompleted()")
            Logger.log("onPlayCompleted: $program")
            programStateCallback.onProgramStateChanged(it, playbackTracker.getLiveState())
        }
    }
}
