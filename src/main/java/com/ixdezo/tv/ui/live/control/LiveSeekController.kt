/*
 * Turns seek commands and player stream events into live-mode switches. A seek near or past the
 * live edge returns to live playback, while a backward seek on an on-air program without catchup
 * restarts start-over at the target time. Emitter events and control-listener seeks both read the
 * shared stream info and the program set through setCurrentProgram. Without that program, seeks
 * are left unhandled.
 */
package com.ixdezo.tv.ui.live.control

import epg.catchup.CatchupStateResolver
import controller.ExoPlayerController
import events.PlayerEvent
import exo.ForwardingExoPlayer
import livemode.LiveModeSwitcher
import logging.Logger
import org.joda.time.format.DateTimeFormat
import androidx.media3.common.Player
import app.player.live.LiveSeekTracker
import app.player.session.PlaybackSessionStore
import stream.StreamInfo
import app.firebase.time.ServerTimeOffset
import tv.oneplusone.player.core.timeline.StreamInfoChangeReason
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel

class LiveSeekController(
    private val liveModeSwitcherContract: LiveModeSwitcher,
    private val exoPlayerController: ExoPlayerController,
    private val liveSeekHelper: LiveSeekTracker,
    private val playbackSessionStore: PlaybackSessionStore
) : ControlEventListener {

    private val timeFormatter = DateTimeFormat.mediumDateTime()

    /**
     * This is the last stream info from the player. It stays null until the first
     * StreamInfoChanged event arrives.
     */
    private var streamInfo: StreamInfo? = null
    /**
     * Seek math is measured against this program, and onEvent declines seeks while it is null.
     */
    private var currentProgram: ProgramUiModel? = null

    init {
        exoPlayerController.eventEmitter.subscribe(PlayerEvent.BehindLiveWindowException::class, ::onBehindLiveWindowEvent)
        exoPlayerController.eventEmitter.subscribe(PlayerEvent.StreamInfoChanged::class, ::onStreamInfoChangedEvent)
        (exoPlayerController.player as ForwardingExoPlayer).setControlListener(PlayerControlListener(this))
    }

    private fun onStreamInfoChanged(event: StreamInfo?) {
        Logger.instance.debug("onStreamInfoChanged: $event")

        // The previous value is kept so a change can be detected and its reason checked after
        // replacement.
        val oldStreamInfo = streamInfo
        streamInfo = event

        event?.let { info ->
            if (!isSeekableDynamic(info) || info.reason != StreamInfoChangeReason.DYNAMIC) return@let
            if (oldStreamInfo != info) {
                resumeStartOver(info)
            }
            // When the stream moves from PREPARED to a seekable dynamic state, an enabled tracker
            // is turned off.
            oldStreamInfo?.let { old -> clearTrackingIfPrepared(old) }
        }
    }

    private fun clearTrackingIfPrepared(oldInfo: StreamInfo) {
        if (oldInfo.reason == StreamInfoChangeReason.PREPARED
            && liveSeekHelper.isEnabled()
        ) {
            liveSeekHelper.setEnabled(false)
        }
    }

    private fun isSeekableDynamic(event: StreamInfo?) =
        event?.let { it.isDynamic && it.windowDuration > 0L } ?: false

    /**
     * For example, a target of 90_000 against a t0() of 60_000 gives a positive delta, so it
     * counts as forward.
     */
    private fun isForwardSeek(player: Player, positionMs: Long): Boolean {
        // Short dynamic windows are never treated as a forward seek
        if (streamInfo?.let(::isSeekableDynamic) == true && player.getDuration() <= 60_000L) return false
        val currentPosition = player.t0()
        val delta = positionMs - currentPosition
        return delta > 0
    }

    /**
     * This is the fraction of the program's length. With a 3_600_000 ms program, 1_800_000 gives
     * 0.5, and with no program the result is 0.0.
     */
    private fun progressFraction(positionMs: Long): Double {
        val program = currentProgram ?: return 0.0
        return positionMs.toDouble() / (program.finish - program.start).toDouble()
    }

    private fun onBehindLiveWindowEvent(event: PlayerEvent.BehindLiveWindowException) {
        Logger.instance.debug("EVENT_EMITTER onBehindLiveWindowException")
        seekToCurrentProgramPosition()
    }

    private fun onStreamInfoChangedEvent(event: PlayerEvent.StreamInfoChanged) {
        Logger.instance.debug("EVENT_EMITTER StreamInfoChanged")
        onStreamInfoChanged(event.streamInfo)
    }

    override fun onEvent(player: Player, event: Int, positionMs: Long): Boolean {
        // Seeks while the stream is still PREPARED return false, like every case left to default
        // handling.
        if (streamInfo?.reason == StreamInfoChangeReason.PREPARED) return false

        val isForward = isForwardSeek(player, positionMs)
        Logger.instance.withTag("SeekInLive").debug(
            "handleSeek: " +
                " isForward = $isForward" +
                "  positionMs = $positionMs" +
                "  currentPosition = ${player.t0()}"
        )

        val program = currentProgram ?: return false
        if (program.channelInfo.isSeekRestricted) return false
        if (!program.isOnAir()) return false

        // positionMs is an offset from the program start, so 600_000 targets ten minutes after
        // start.
        val seekTimestamp = program.start + positionMs
        Logger.instance.withTag("SeekInLive").debug(
            "seekTimestamp: ${timeFormatter.print(seekTimestamp)}"
        )
        Logger.instance.withTag("SeekInLive").debug(
            "currentTimestamp: ${timeFormatter.print(ServerTimeOffset.now())}"
        )

        val fractionSeek = progressFraction(positionMs)
        val fractionNow = progressFraction(ServerTimeOffset.now() - program.start)

        when {
            // Seeking close to (or beyond) the live edge returns to live playback
            (isForward && liveSeekHelper.isWithinTolerance(fractionSeek, fractionNow)) ||
                seekTimestamp > ServerTimeOffset.now() -> {
                switchToLive(LiveModeAction.Seek)
                // The tracker stays enabled until clearTrackingIfPrepared sees a
                // PREPARED-to-dynamic change.
                liveSeekHelper.setEnabled(true)
            }
            // A backward seek on a program without catchup restarts start-over, keeping d() as
            // playWhenReady. With a null player nothing switches, yet true is still returned.
            !isForward && !program.isCatchupAvailable -> {
                exoPlayerController.player?.let {
                    switchToStartOver(positionTimestamp = seekTimestamp, reason = LiveModeAction.Seek, playWhenReady = it.d())
                }
            }
            else -> return false
        }

        return true
    }

    /**
     * After falling behind the live window, playback restarts at the stream's program-relative
     * position. Server time is used when there is no media timestamp, and nothing happens without
     * a program.
     */
    private fun seekToCurrentProgramPosition() {
        currentProgram?.let { epgProgram ->
            val timeAfterStart = CatchupStateResolver.getDuration(
                epgProgram.start,
                streamInfo?.mediaTimestamp ?: ServerTimeOffset.now()
            )
            val currentMediaPositionMs = timeAfterStart + (streamInfo?.positionOffset ?: 0L)
            switchToStartOver(positionTimestamp = epgProgram.start + currentMediaPositionMs, reason = LiveModeAction.SeekToCurrentProgram)
        }
    }

    /**
     * Only a negative liveOffset resumes playback. For example, timestamp 1_000_000 with offset
     * -30_000 resumes at 970_000, while a null timestamp or null player skips it.
     */
    private fun resumeStartOver(streamInfo: StreamInfo) {
        streamInfo.mediaTimestamp?.let {
            val timeAfterStart = streamInfo.liveOffset
            if (timeAfterStart < 0) {
                val currentMediaTimestamp = it + timeAfterStart
                val playWhenReady = exoPlayerController.player?.d() ?: return
                switchToStartOver(
                    positionTimestamp = currentMediaTimestamp,
                    reason = LiveModeAction.ResumeStartOver,
                    playWhenReady = playWhenReady
                )
            }
        }
    }

    fun getPlaybackSpeed(): Float? = exoPlayerController.player?.playbackSpeed
    fun isPlaying(): Boolean? = exoPlayerController.player?.d()
    /**
     * A null id is stored as empty, and that stored value is what gets passed to the player's a().
     */
    fun setSessionId(sessionId: String?) {
        playbackSessionStore.sessionId = sessionId.orEmpty()

        val playback = exoPlayerController.player
        playback?.a(playbackSessionStore.sessionId)
    }

    fun setCurrentProgram(programUiModel: ProgramUiModel?) {
        this.currentProgram = programUiModel
    }

    fun switchToLive(reason: LiveModeAction) {
        Logger.instance.debug("switchToLive: reason = $reason")
        exoPlayerController.player?.stop()
        liveModeSwitcherContract.switchToLive()
    }

    /**
     * Playback is stopped before the mode changes, and the default -1 is forwarded unchanged.
     */
    fun switchToStartOver(positionTimestamp: Long = -1, reason: LiveModeAction, playWhenReady: Boolean = true) {
        Logger.instance.debug("switchToStartOver: positionTimestamp = $positionTimestamp, reason = $reason")
        exoPlayerController.player?.stop()
        liveModeSwitcherContract.switchToStartOver(
            positionTimestamp = positionTimestamp,
            playWhenReady = playWhenReady
        )
    }
}
