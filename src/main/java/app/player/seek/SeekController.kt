package app.player.seek

import android.content.Context
import androidx.leanback.widget.N_2
import app.player.live.IncrementalStepProvider
import app.player.live.LiveSeekTracker
import com.ixdezo.tv.R
import com.ixdezo.tv.util.ToastHelper
import com.ixdezo.tv.util.extension.formatDuration
import epg.catchup.ProgressCalculator
import live.control.PlaybackInfo
import logging.Logger

/**
 * Central controller that manages live stream seek behavior.
 * Supports both forward and backward seek while maintaining UI progress consistency.
 * Also adjusts the step size dynamically based on rapid presses.
 */
class SeekController(private val stepProvider: IncrementalStepProvider) {

    /**
     * Long.MIN_VALUE marks an unset value; startSeek refuses to start while duration is not
     * positive.
     */
    private var duration = Long.MIN_VALUE
    private var position = Long.MIN_VALUE
    private var bufferPosition = Long.MIN_VALUE
    private var liveEdge = Long.MIN_VALUE
    private var seeking = false
    private var playbackInfo: PlaybackInfo? = null
    private var playbackRow: N_2? = null
    private var seekView: SeekView? = null
    private var listener: SeekListener? = null
    private var liveSeekTracker: LiveSeekTracker = LiveSeekTracker()


    private fun restrictToLiveEdge(newPosition: Double): Boolean {
        // With no live edge yet, unset or zero, forward seeks are not clamped.
        if (liveEdge <= 0) return false
        val liveEdgeRatio = liveEdge.toDouble() / duration
        // Both arguments are fractions of duration. setDuration keeps the tracker's interval equal
        // to duration, so the tolerance is 15 s of it.
        if (liveSeekTracker.isWithinTolerance(newPosition, liveEdgeRatio)) {
            // Progress is scaled to Int.MAX_VALUE; a live edge at 90% of duration gives
            // 1_932_735_282.
            seekView?.setSeekProgress((Int.MAX_VALUE * liveEdgeRatio).toInt())
            listener?.onPositionChanged(seeking, liveEdge)
            liveSeekTracker.setCurrentValue((Int.MAX_VALUE * liveEdgeRatio).toInt())
            // Move the playback row position to the live edge
            playbackRow?.c(liveEdge)
            // Reaching the live edge ends the session as not cancelled.
            stopSeek(false)
            Logger.tag("SeekInLive").log("restrictLiveEdge: true $newPosition liveRatio:$liveEdgeRatio")
            return true
        }
        Logger.tag("SeekInLive").log("restrictLiveEdge: false")
        return false
    }

    /** Setting current position label in UI overlay. */
    private fun setPositionLabel(position: Long) {
        seekView?.setPositionText(position.formatDuration())
    }

    /** Setting duration label in UI overlay. */
    private fun setDurationLabel(duration: Long) {
        seekView?.setDurationText(duration.formatDuration())
    }

    /** Enables seek mode and syncs UI. */
    private fun startSeek(): Boolean {
        // Presses during an active session keep the running step timing instead of restarting it.
        if (seeking) return true
        // Seeking requires a seekable playback row and a known duration
        if (playbackRow?.a() != true || duration <= 0) return false
        seeking = true
        // Notify the playback row that seeking has started
        playbackRow?.d()
        stepProvider.restart()
        seekView?.setPlaying(playbackInfo?.isPlaying ?: false)
        seekView?.setSeekMode(true)
        return true
    }


    private fun updateSeekBounds() {
        seekView?.setLiveButtons(liveSeekTracker.isBeyondTolerance(), liveSeekTracker.isFull())
    }

    /**
     * Seeks forward or backward based on step size.
     *
     * @param forward If true — move forward (live-edge check applies); if false — move backward.
     *
     * This method adjusts the seek position, checks live-edge, updates internal state and notifies the UI.
     */
    private fun seekBy(forward: Boolean) {
        // Save current position before modification
        val currentPosition = position

        // Register user press to calculate incremental step size
        stepProvider.registerPress()
        // registerPress must run first so the step returned reflects this press.
        val step = stepProvider.getCurrentStepMillis()

        // Calculate new position based on seek direction
        var newPosition = currentPosition + (if (forward) step else -step)

        // Ensure seek position stays within valid bounds
        if (newPosition > duration) {
            newPosition = duration
        }

        if (newPosition < 0) {
            newPosition = 0
        }

        val delay = 100

        // Positions within 100 ms of the end are pulled back by 100 ms. With duration 3_600_000, a
        // clamped 3_600_000 becomes 3_599_900.
        if (newPosition >= duration - delay) {
            newPosition -= delay
        }
        // Calculate seek ratio for UI progress bar
        val ratio = newPosition.toDouble() / duration


        // Prevent seeking beyond live edge in forward direction
        if (forward && restrictToLiveEdge(ratio)) {
            // Live edge restriction applied — stop further seek actions
            return
        }

        // Update UI progress bar based on new seek position
        seekView?.setSeekProgress((Int.MAX_VALUE * ratio).toInt())

        // Notify external listener of updated seek position
        listener?.onPositionChanged(seeking, newPosition)

        // Update internal live seek tracker state
        liveSeekTracker.setCurrentValue((ratio * Int.MAX_VALUE).toInt())

        // Update current position in playback row
        playbackRow?.c(newPosition)

        // Live buttons depend on the tracker value just set, so they are refreshed last.
        updateSeekBounds()
    }

    /** Resets internal state and UI references. */
    fun reset() {
        // listener, liveSeekTracker and stepProvider survive a reset.
        duration = Long.MIN_VALUE
        position = Long.MIN_VALUE
        bufferPosition = Long.MIN_VALUE
        liveEdge = Long.MIN_VALUE
        seekView = null
        playbackRow = null
        seeking = false
        playbackInfo = null
    }

    fun getPlaybackRow(): N_2? {
        return playbackRow
    }

    fun isNearLive(): Boolean {
        // An unset position, or -1, counts as near live.
        if (position == -1L || position == Long.MIN_VALUE) return true
        // Near live means less than one minute behind the live edge.
        return (liveEdge - position) < 60_000L
    }

    fun isSeeking(): Boolean {
        return seeking
    }

    fun handleSeekToLive(forward: Boolean, context: Context): Boolean {
        val atLiveEdge = liveSeekTracker.isAtLiveEdge()
        // Backward requests and requests already at the live edge are refused. The toast only
        // shows for a backward request on a row where a() is true.
        if (!forward || atLiveEdge) {
            if (playbackRow?.a() == true && !atLiveEdge)
                ToastHelper.showResourceToast(
                    R.string.player_backward_not_allowed,
                    true,
                    context
                )
            return false
        }
        if (!startSeek()) return false
        seekBy(true)
        return true
    }

    /**
     * Handles backward seek key press.
     */
    fun seekBackward(): Boolean {
        if (!startSeek()) return false
        seekBy(false)
        return true
    }


    /** Updates buffer position and progress in UI. */
    fun setBufferPosition(newPosition: Long) {
        bufferPosition = newPosition
        seekView?.setBufferProgress(ProgressCalculator.calculateProgress(newPosition, duration))
    }

    /**
     * Sets current playback position and updates seek progress.
     */
    fun setPosition(newPosition: Long) {
        if (newPosition != position) {
            position = newPosition
            setPositionLabel(position)
        }

        // While seeking, or while the tracker is enabled, playback updates leave the seek bar
        // alone so user-driven progress is not overwritten.
        if (!seeking && liveSeekTracker.isEnabled().not()) {
            val progress =
                if (duration > 0) ProgressCalculator.calculateProgress(position, duration) else 0
            seekView?.setSeekProgress(progress)
            listener?.onPositionChanged(seeking, position)
            liveSeekTracker.setCurrentValue(progress)
        }
        updateSeekBounds()
    }

    /** Sets live edge position and updates live edge progress in UI. */
    fun setLiveEdge(newPosition: Long) {
        liveEdge = newPosition
        val progress = ProgressCalculator.calculateProgress(newPosition, duration)
        seekView?.setLiveEdgeProgress(progress)
        liveSeekTracker.setTarget(progress)
        updateSeekBounds()
    }

    /** Replaces the live seek tracker. */
    fun setLiveSeekTracker(liveSeekHelper: LiveSeekTracker) {
        liveSeekTracker = liveSeekHelper
    }

    /** Injects playback information into the controller. */
    fun setPlaybackInfo(playbackInfo: PlaybackInfo?) {
        this.playbackInfo = playbackInfo
    }

    /** Injects reference to seek overlay view. */
    fun setSeekView(seekView: SeekView?) {
        this.seekView = seekView
    }

    /** Injects reference to playback row. */
    fun setPlaybackRow(playbackRow: N_2?) {
        this.playbackRow = playbackRow
    }

    /** Registers seek change listener. */
    fun setListener(seekListener: SeekListener?) {
        listener = seekListener
    }

    /**
     * Sets total duration and updates UI duration label.
     * The current position is applied again against the new duration.
     */
    fun setDuration(newDuration: Long) {
        // Repeated or non-positive durations are ignored, so an unset duration stays unset.
        if (duration == newDuration || newDuration <= 0) return
        duration = newDuration
        liveSeekTracker.setIntervalMillis(newDuration)
        setDurationLabel(newDuration)
        // Re-applies the unchanged position so progress is recomputed against the new duration.
        setPosition(position)
    }

    /** Fully resets seek state and UI. */
    fun stopSeek(isCancel: Boolean) {
        Logger.tag("SeekInLive").log("stopSeek: %s", isCancel)
        // Calling outside a session only logs, so repeated stops are harmless.
        if (seeking) {
            seeking = false
            // Clears step timing so the next session starts at the smallest step.
            stepProvider.reset()
            // Notify the playback row that seeking has finished
            playbackRow?.b(false)
            seekView?.setPlaying(playbackInfo?.isPlaying ?: false)
            seekView?.setSeekMode(false)
        }
    }

    /** Updates duration UI with actual values */
    fun updateDurationLabel(duration: Long) {
        if (duration <= 0) return
        setDurationLabel(duration)
    }

}
