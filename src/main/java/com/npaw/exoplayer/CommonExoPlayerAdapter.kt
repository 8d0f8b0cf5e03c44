/*
 * Turns ExoPlayer callbacks into analytics view events on the PlayerAdapter base: start, join,
 * pause, resume, seek, buffer and stop. Construction calls registerListeners, which attaches this
 * object and an ExoPlayerAnalyticsListener to the player and builds a join timer;
 * unregisterListeners reverses those steps. Every player read goes through TaskUtil.runSyncIn with
 * a handle taken from the player. State such as lastPosition, startPlayhead and the one-shot skip
 * flags carries between callbacks, and join is detected by polling after a start until the
 * playhead moves past its start value or, for live content, the player is ready.
 */
package com.npaw.exoplayer

import android.content.Context
import bandwidth.BandwidthEstimator
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.x1_2
import com.npaw.analytics.utils.Log.analytics
import com.npaw.analytics.video.player.PlayerAdapter
import com.npaw.analytics.video.player.PlayerInfo
import com.npaw.core.util.StringUtil
import com.npaw.core.util.Timer
import com.npaw.core.util.thread.TaskUtil
import com.npaw.shared.extensions.Log

@Suppress("unused")
abstract class CommonExoPlayerAdapter(
    context: Context?,
    player: ExoPlayer?,
    private val analyticsListener: ExoPlayerAnalyticsListener = ExoPlayerAnalyticsListener(),
): PlayerAdapter<ExoPlayer>(player, null), PlayerInfo, Player.Listener {

    /**
     * Rebuilt by initJoinTimer on each registration and destroyed and nulled on unregistration;
     * while it is null, every start and stop call on it is skipped.
     */
    private var joinTimer: Timer? = null

    @Suppress("MemberVisibilityCanBePrivate")
    var bandwidthMeter: BandwidthEstimator? = null

    /**
     * When set to true, adapter will ignore position discontinuities caused by
     * media item removals
     *
     * Default value is false
     */
    var ignoreMediaItemRemovals: Boolean = false
        set(value) {
            field = value
            // Turning the option off also clears any pending one-shot skip, so the next removal is
            // reported as a stop again.
            if (!value) {
                ignoreNextMediaItemRemoval = value
            }
        }
    /**
     * One-shot flag read by onPositionDiscontinuity: when set, the next removal discontinuity only
     * clears it instead of firing stop.
     */
    private var ignoreNextMediaItemRemoval = false

    /**
     * Recorded on each fireStart; a later discontinuity that lands on a different index is treated
     * as a new item and ends the view.
     */
    private var currentWindowIndex = 0

    /**
     * When true, the next buffering transition skips fireBufferBegin; every buffering callback
     * clears it.
     */
    private var skipNextBuffer = false
    /**
     * Last content position in milliseconds; it is not updated while an ad plays, so the content
     * position keeps being reported, and resetPlayhead zeroes it.
     */
    var lastPosition: Long = 0

    /**
     * Playhead in seconds taken when a discontinuity restarts the view; join fires only after the
     * playhead moves beyond it, and reset returns it to 0.0.
     */
    private var startPlayhead = 0.0

    /**
     * Lets a subclass suppress the stop for exactly one idle transition; stateChangedIdle always
     * clears it.
     */
    protected var skipStateChangedIdle = false

    init {
        registerListeners()
    }

    val bitrateEstimate: Long
        get() = analyticsListener.bitrateEstimate

    @Suppress("MemberVisibilityCanBePrivate")
    open fun getCurrentWindowIndex(): Int? {
        // Yields null when player is null, and onPositionDiscontinuity treats a null index as a
        // change of item.
        return TaskUtil.runSyncIn(player?.e0()) {
            player?.U()
        }
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        // A different window index, or one that cannot be read, ends the current view.
        getCurrentWindowIndex()?.let { newWindowIndex ->
            if (newWindowIndex != currentWindowIndex) {
                onDiscontinuityStop()
            }
        } ?: run {
            onDiscontinuityStop()
        }

        // A removal ends the view unless the option is on; the one-shot flag absorbs a single
        // removal instead.
        if (reason == Player.DISCONTINUITY_REASON_REMOVE && !ignoreMediaItemRemovals) {
            if (!ignoreNextMediaItemRemoval) {
                onDiscontinuityStop()
            } else {
                ignoreNextMediaItemRemoval = false
            }
        }

        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            fireSeekBegin()
        }

        // Any reason other than removal, outside ads, begins a view and restarts join polling.
        // After a seek to 90 s, startPlayhead becomes 90.0 and join fires on the first tick
        // reading more than 90.0.
        if (reason != Player.DISCONTINUITY_REASON_REMOVE && !isExoPlayerPlayingAd()) {
            fireStart()
            getPlayhead()?.let {
                startPlayhead = it
            }

            joinTimer?.start()
        }
    }

    private fun initJoinTimer() {
        joinTimer?.destroy()
        joinTimer = Timer(
            object: Timer.TimerEventListener {

                // Ticks during an ad break are ignored. For live content getPlayhead gives -1.0
                // both when startPlayhead is taken and here, so -1.0 > -1.0 never holds and only
                // the ready-state check can fire join.
                fun onJoin() {
                    if (videoAdapter?.flagsState?.isAdBreakStarted == true) {
                        return
                    }

                    getPlayhead()
                        ?.takeIf { it > startPlayhead }
                        ?.let {
                            joinAndStopTimer()
                        }

                    if (isLive()) {
                        if (player?.O() == Player.STATE_READY) {
                            joinAndStopTimer()
                        }
                    }
                }

                // Each tick, at the 20L interval passed below, runs onJoin through
                // TaskUtil.runSyncIn with the player's handle, like the other player reads.
                override fun onTimerEvent(time: Long) {
                    TaskUtil.runSyncIn(player?.e0()) { onJoin() }
                }
            }, 20L)
    }

    /**
     * Join fires only for a view that has started and not yet joined; the timer stops in both
     * branches, so polling ends after the first qualifying tick.
     */
    private fun joinAndStopTimer() {
        if (flags.isStarted.get() && !flags.isJoined.get()) {
            fireJoin()
            Log.analytics.debug("Detected join time at playhead: ${getPlayhead()}")
            joinTimer?.stop()
        } else {
            joinTimer?.stop()
        }
    }

    /**
     * With custom ad management enabled, stops caused by discontinuities are left to that ad
     * handling.
     */
    private fun onDiscontinuityStop() {
        if (!isCustomAdManagementEnabled) {
            fireStop()
        }
    }

    /**
     * Runs after every stop so the next view measures join from a zero start playhead and fresh
     * listener counters.
     */
    private fun reset() {
        startPlayhead = 0.0
        analyticsListener.reset()
    }

    /**
     * Reaching READY closes join, seek and buffer together; join is fired first so the view is
     * joined before the seek and buffer events end.
     */
    private fun stateChangedReady() {
        fireJoin()
        fireSeekEnd()
        fireBufferEnd()
    }

    /**
     * Called from init through registerListeners, before any subclass constructor body runs, so
     * overrides must not depend on subclass properties.
     */
    protected open fun addListenersToPlayer() {
        TaskUtil.runSyncIn(player?.e0()) {
            player?.L(this)
            player?.E(analyticsListener)
        }
    }


    /**
     * The index is stored before the base start; the timer is started here only while the view has
     * not started.
     */
    override fun fireStart(params: Map<String, String>?) {
        getCurrentWindowIndex()?.let {
            currentWindowIndex = it
        }

        if (!flagsState.isStarted) {
            joinTimer?.start()
        }

        super.fireStart(params)
    }

    /**
     * The base stop runs before per-view state is cleared.
     */
    override fun fireStop(params: Map<String, String>?) {
        super.fireStop(params)
        reset()
    }

    override fun fireStopAfterAdBreakStop() {
        super.fireStopAfterAdBreakStop()
        reset()
    }

    override fun getAdapterVersion(): String {
        return "7.2.14"
    }

    override fun getAudioCodec(): String? {
        return analyticsListener.audioCodec ?: super.getAudioCodec()
    }

    /**
     * Prefers the value read from the player's format field G and falls back to the listener's
     * estimate when that read gives null.
     */
    override fun getBitrate(): Long {
        TaskUtil.runSyncIn(player?.e0()) { player?.P() }?.let {
            return it.G.toLong()
        }

        return bitrateEstimate
    }

    override fun getDroppedFrames(): Int? {
        return analyticsListener.droppedFrames
    }

    /**
     * Milliseconds become seconds, so 125000 gives 125.0; an unset or null duration falls back to
     * the base value.
     */
    override fun getDuration(): Double? {
        player?.let {
            val duration = TaskUtil.runSyncIn(it.e0()) { it.u() }
            if (duration != null && duration != C.TIME_UNSET) {
                return duration.toDouble()/1000.0
            }
        }

        return super.getDuration()
    }

    override fun getFramesPerSecond(): Double? {
        player?.let {
            TaskUtil.runSyncIn(it.e0()) { it.P()?.R?.toDouble() }?.let { return it }
        }

        return null
    }

    /**
     * Only reported when videoAdapter marks the content live; the player value is divided by 1000.
     */
    override fun getLatency(): Double? {
        player?.let { exoPlayer ->
            videoAdapter?.takeIf { it.isLive }?.let {
                return TaskUtil.runSyncIn(exoPlayer.e0()) { exoPlayer.k() / 1000.0 }
            }
        }

        return null
    }

    /**
     * A paused view reports 0.0; otherwise the player's value is used, or 1.0 when that read gives
     * null.
     */
    override fun getPlayRate(): Double? {
        if (flags.isPaused.get()) {
            return 0.0
        } else {
            return TaskUtil.runSyncIn(player?.e0()) { player?.e()?.c?.toDouble() ?: 1.0 }
        }
    }

    override fun getPlayerName(): String? {
        return "ExoPlayer"
    }

    override fun getPlayerVersion(): String? {
        var libraryVersion = "2.16.0"
        return try {
            // The version is read reflectively; the default above is kept when that fails
            libraryVersion = x1_2.c.let {
                x1_2::class.java.getField("VERSION").get(null) as String
            }

            "ExoPlayer-$libraryVersion"
        } catch (throwable: Throwable) {
            libraryVersion = "2.16.0"

            "ExoPlayer-$libraryVersion"
        }
    }

    /**
     * Live content always reports -1.0. Otherwise the position in milliseconds is converted to
     * seconds, so 45500 gives 45.5, and during ads the stored lastPosition is reported unchanged.
     */
    override fun getPlayhead(): Double? {
        return videoAdapter?.takeIf { it.isLive }?.let {
            -1.0
        } ?: run {
            TaskUtil.runSyncIn(player?.e0()) {
                if (!isExoPlayerPlayingAd()) {
                    player?.let { lastPosition = it.n0() }
                }
            }
            lastPosition.toDouble()/1000.0
        }
    }

    override fun getRendition(): String? {
        return TaskUtil.runSyncIn(player?.e0()) {
            player?.P()?.let {
                StringUtil.rendition(it.Q, it.P, it.G)
            }
        }
    }

    override fun getResource(): String? {
        return TaskUtil.runSyncIn(player?.e0()) { player?.q()?.e?.c?.toString() }
    }

    /**
     * Returns -1 unless getBitrate is positive; then the external bandwidthMeter estimate is used
     * when set, else the listener's estimate.
     */
    override fun getThroughput(): Long {
        val bitrate: Long = getBitrate()?.takeIf { it > 0 } ?: return -1

        bandwidthMeter?.let {
            return it.estimateBitrate()
        } ?: run {
            return bitrateEstimate
        }
    }

    override fun getTitle(): String? {
        return TaskUtil.runSyncIn(player?.e0()) {
            player?.q()?.D?.c?.toString()
        }
    }

    val totalBytesAccumulated: Long
        get() = analyticsListener.totalBytesAccumulated

    override fun getVideoCodec(): String? {
        return analyticsListener.videoCodec ?: super.getVideoCodec()
    }

    /**
     * The base ad flag wins; otherwise the player is asked, and a null answer counts as no ad.
     */
    open fun isExoPlayerPlayingAd(): Boolean {
        if (isPlayingAd) {
            return true
        }
        return TaskUtil.runSyncIn(player?.e0()) { player?.j() } ?: false
    }

    override fun isLive(): Boolean {
        player?.let {
            return   TaskUtil.runSyncIn(it.e0()) {
                it.q0()
            } ?: false
        }

        return false
    }

    /**
     * Play requests call fireStart as well as fireResume, so playback that resumes without an
     * earlier start still opens a view.
     */
    override fun onPlayWhenReadyChanged(newPlayWhenReady: Boolean, reason: Int) {
        if (newPlayWhenReady) {
            fireStart()
            fireResume()
        } else {
            firePause()
        }

        Log.analytics.debug("onPlayWhenReadyChanged: playWhenReady - $newPlayWhenReady, reason - $reason")
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Only used for the debug log line at the end.
        var str = ""
        when (playbackState) {
            Player.STATE_IDLE -> {
                stateChangedIdle()
                str = "STATE_IDLE"
            }

            Player.STATE_BUFFERING -> {
                stateChangedBuffering()
                str = "STATE_BUFFERING"
            }

            Player.STATE_READY -> {
                stateChangedReady()
                str = "STATE_READY"
            }

            Player.STATE_ENDED -> {
                // An ended state during an ad is ignored; with custom ad management and ads still
                // pending, the stop goes through fireStopAfterAdBreakStop.
                if (!isPlayingAd) {
                    if (isCustomAdManagementEnabled && !allAdsCompleted()) {
                        Log.analytics.verbose("ad not playing... firing stop after ad break stop")
                        fireStopAfterAdBreakStop()
                    } else {
                        fireStop()
                    }
                } else {
                    Log.analytics.verbose("playing ad... ignoring fire stop...")
                }
                str = "STATE_ENDED"
            }

            else -> {
                str = "UNKNOWN $playbackState"
            }
        }

        Log.analytics.debug("onPlaybackStateChanged() $str")
    }

    /**
     * Final so the order stays fixed: base registration, then player listeners, then a fresh join
     * timer.
     */
    final override fun registerListeners() {
        super.registerListeners()
        addListenersToPlayer()
        initJoinTimer()
    }

    protected open fun removeListenersFromPlayer() {
        TaskUtil.runSyncIn(player?.e0()) {
            player?.y(this)
            player?.o0(analyticsListener)
        }
    }

    override fun resetPlayhead() {
        lastPosition = 0
    }

    protected open fun stateChangedBuffering() {
        // Both checks run in one runSyncIn block; the skip flag is cleared whether or not
        // buffer-begin fired, so it suppresses one transition only.
        TaskUtil.runSyncIn(player?.e0())
        {
            if (player?.p() == true && !isExoPlayerPlayingAd()) {
                fireStart()
            }

            if (!isExoPlayerPlayingAd() && !skipNextBuffer) {
                fireBufferBegin()
            }

            skipNextBuffer = false
        }
    }

    protected open fun stateChangedIdle() {
        // An idle state ends the view unless one skip was requested or custom ad management is
        // enabled.
        if (!skipStateChangedIdle && !isCustomAdManagementEnabled) {
            fireStop()
        }
        skipStateChangedIdle = false
    }

    override fun unregisterListeners() {
        // Player listeners and the timer are removed before base unregistration, and nulling the
        // timer turns later timer calls into no-ops.
        removeListenersFromPlayer()
        joinTimer?.destroy()
        joinTimer = null
        super.unregisterListeners()
    }
}
