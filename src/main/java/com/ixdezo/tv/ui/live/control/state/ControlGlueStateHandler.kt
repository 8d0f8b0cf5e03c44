/*
 * Holds the current channel and program for the live playback controls, derives display text and
 * playback decisions from them, and reports live offsets and program ends through two callbacks.
 * updateProgram stores the program and, for live ones, feeds its start time to LiveSyncController.
 * resolvePlaybackPosition then asks that controller for a position, and syncLivePosition reports
 * the offset and signals once when the position has run past the program's length. Both callbacks
 * must be assigned before updateProgram, onPlayCompleted or resolvePlaybackPosition reach them, or
 * reading them throws IllegalStateException.
 */
package com.ixdezo.tv.ui.live.control.state

import access.ChannelAccess
import android.content.Context
import channel.Channel
import com.ixdezo.tv.R
import com.ixdezo.android.domain.model.live.epg.CatchupState
import com.ixdezo.tv.base.crashhelper.CrashInfoHelper
import com.ixdezo.tv.ui.live.uimodel.LiveState
import epg.Program
import kotlin.properties.Delegates
import livesync.LiveSyncController
import timeformat.TimeFormatter

class ControlGlueStateHandler(private val crashInfoHelper: CrashInfoHelper) {

    interface ProgramInvalidateCallback {
        fun onProgramInvalidated(program: Program, liveState: LiveState)
    }

    interface ProgramLivePositionCallback {
        fun onLivePositionChanged(position: Long)
    }

    /**
     * Delegates.notNull throws IllegalStateException if read before assignment, and updateProgram,
     * onPlayCompleted and syncLivePosition all read these.
     */
    var programStateCallback: ProgramInvalidateCallback by Delegates.notNull()
    var programLivePositionCallback: ProgramLivePositionCallback by Delegates.notNull()
    /**
     * The program and live state last reported as ended, so repeated position polls past the end
     * fire onProgramInvalidated only once per distinct pair, compared with equals.
     */
    private var lastPair: Pair<Program, LiveState>? = null
    private var asset: Channel? = null
    private var program: Program? = null
    private val liveSyncController: LiveSyncController = LiveSyncController()
    /**
     * Denies by default and is consulted only by onPlayCompleted when the channel reports no
     * access.
     */
    private var anonymousAccessCheck: () -> Boolean = { false }

    fun getAssetId(): String? = asset?.channelId

    fun getAssetAgeLimit(): String? = asset?.ageLimit?.toString()

    fun getAssetCategoryName(): String? = asset?.category?.name

    /**
     * An empty EPG wins over a playback hint, and no program or neither case yields an empty
     * string.
     */
    fun getProgramStatusText(context: Context): CharSequence {
        return program?.run {
            when {
                isEpgEmpty -> context.getString(R.string.live_epg_empty)
                playbackHint != null -> "${context.getString(R.string.live_play_to_be)}: $playbackHint"
                else -> ""
            }
        } ?: ""
    }

    fun updateAssetIfChanged(newAsset: Channel): Boolean {
        // Compares only uuid, so a new Channel object with the same uuid leaves the stored
        // instance in place and returns false.
        val isAssetChanged = asset?.uuid != newAsset.uuid
        if (isAssetChanged) this.asset = newAsset
        return isAssetChanged
    }

    fun hasAsset(): Boolean = asset != null

    /**
     * Offset from the program start to the current wall clock, with a null start passed when no
     * program is stored.
     */
    fun getLiveOffset(): Long = TimeFormatter.calculateOffset(program?.startTime, System.currentTimeMillis())

    private fun getProgramDuration(program: Program): Long {
        return program.endTime - program.startTime
    }

    fun getProgramTitle(): String {
        // Falls back to the channel title, then to an empty string.
        return program?.title ?: asset?.title ?: ""
    }

    fun getProgramTimeRange(context: Context): String {
        val program = this.program ?: return ""

        return if (program.isEpgEmpty) {
            context.getString(R.string.live_epg_title_now)
        } else {
            TimeFormatter.formatTimeRange(context, program.startTime, program.endTime)
        }
    }

    fun isStartOverAllowed(): Boolean = program?.playbackOptions?.isStartOverAllowed == true

    /**
     * Throws when no program is stored, and throws with the crash helper's program description for
     * NOT_AVAILABLE; a live program is seekable only when endless or start-over is allowed.
     */
    fun isSeekEnabled(): Boolean {
        val program = requireProgram(program, "isSeekEnabledForProgram()")

        return when (program.catchupState) {
            CatchupState.NOT_AVAILABLE -> error(crashInfoHelper.programErrorFormatter.format(program))
            CatchupState.AVAILABLE -> true
            CatchupState.IN_LIVE -> program.playbackOptions.let { it.isEndless || it.isStartOverAllowed }
        }
    }

    /**
     * Null when there is no program or it is endless, otherwise end minus start, e.g. start 1000
     * and end 4000 give 3000.
     */
    fun getCurrentProgramDuration(): Long? = program?.takeIf { !it.playbackOptions.isEndless }?.let(::getProgramDuration)

    private fun requireProgram(program: Program?, methodName: String): Program {
        return program
            ?: error("Program could not be null when $methodName is invoked")
    }

    private fun isProgramOnAir(program: Program): Boolean {
        val now = System.currentTimeMillis()
        // Both bounds are inclusive, so a program is on air at exactly its start and end times.
        return program.startTime <= now && now <= program.endTime
    }

    /**
     * False when no channel has been stored.
     */
    fun isAssetAvailable(): Boolean = asset?.let(ChannelAccess::isAvailable) ?: false

    fun updateProgram(program: Program) {
        wq.a.a.u("LIVE_SYNC").a("updateProgram $program")
        this.program = program

        // Only live programs move the sync controller's program start, and catch-up programs leave
        // it unchanged.
        if (program.catchupState == CatchupState.IN_LIVE) {
            liveSyncController.updateProgramStart(program.startTime)
        }

        // Endless and catch-up programs report Long.MIN_VALUE instead of a computed offset.
        if (program.playbackOptions.isEndless || program.catchupState == CatchupState.AVAILABLE) programLivePositionCallback.onLivePositionChanged(Long.MIN_VALUE)
    }

    fun onPlayCompleted() {
        // Without access to the asset, go on only when anonymous access is enabled
        val asset = asset
        // Comparing with false lets a null hasAccess, or no channel at all, continue without the
        // anonymous check.
        if (asset != null && asset.hasAccess == false) {
            if (!anonymousAccessCheck()) return
        }

        program?.let {
            requireProgram(program, "onPlayCompleted()").also {
                wq.a.a.a("onPlayCompleted: $program")

                programStateCallback.onProgramInvalidated(it, liveSyncController.liveState)
            }
        }
    }

    /**
     * Returns null for endless programs and for AVAILABLE or no program, and throws for
     * NOT_AVAILABLE. For IN_LIVE it pushes the start-over flag to the controller before asking it
     * for a position, which then passes through syncLivePosition.
     */
    fun resolvePlaybackPosition(isSeeking: Boolean, position: Long): Long? {
        if (program?.playbackOptions?.isEndless == true) {
            return null
        }

        return when (program?.catchupState) {
            CatchupState.NOT_AVAILABLE -> error("Not available program couldn't be played!")
            CatchupState.IN_LIVE -> {
                val startOverAvailable = program?.isStartOver == true
                liveSyncController.updateStartOver(startOverAvailable)

                liveSyncController.calculatePosition(isSeeking, position)
                    .also {
                        syncLivePosition(it, program)
                    }
            }
            else -> null
        }
    }

    /**
     * Reports the live offset on every call, but invalidates only a non-endless program whose
     * position exceeds its length, e.g. start 0, end 3600000 and position 3600001.
     */
    private fun syncLivePosition(actualPosition: Long, program: Program?) {
        programLivePositionCallback.onLivePositionChanged(getLiveOffset())
        program?.let { program ->
            if (!program.playbackOptions.isEndless && actualPosition > getProgramDuration(program)) {
                wq.a.a.u("LIVE_SYNC").a("getCurrentPosition(), program ends")
                val pair = program to liveSyncController.liveState
                if (pair != lastPair) {
                    lastPair = pair
                    if (program.isStartOver) wq.a.a.u("LIVE_SYNC").a("programs ends in START_OVER ")
                    programStateCallback.onProgramInvalidated(program, liveSyncController.liveState)
                }
            }
        }
    }

    /**
     * returnToLive is called for its effect on the sync controller; the result is always true
     * because ignoreStartOver is passed as true.
     */
    fun canReturnToLive(): Boolean {
        liveSyncController.returnToLive()
        return isBackToLiveNeeded(true)
    }

    /**
     * True when any condition holds: ignoreStartOver, an endless catch-up program, start-over, or
     * a program no longer on air. With no program and ignoreStartOver false it is false.
     */
    fun isBackToLiveNeeded(ignoreStartOver: Boolean): Boolean {
        val program = program?.let { requireProgram(it, "isBackToLiveNeeded()") }
        return ignoreStartOver ||
            (program?.playbackOptions?.let { it.isEndless && program.catchupState == CatchupState.AVAILABLE } ?: false) ||
            (program?.isStartOver ?: false) ||
            (program?.let { !isProgramOnAir(it) } ?: false)
    }

    fun stopLiveSync() = liveSyncController.stop()

    fun setAnonymousAccessCheck(check: () -> Boolean) {
        this.anonymousAccessCheck = check
    }
}
