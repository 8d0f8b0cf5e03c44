/*
 * Computes the playback position within an IN_LIVE program from its start time and the server
 * time. While playback is paused, it keeps returning the last computed value. pausePlayback and
 * resumePlayback drive a Stopwatch whose elapsed time is subtracted from server time, so the
 * position trails live. resetToProgram must run before computePosition can anchor to a program
 * start. Start-over mode bypasses the calculation and passes the caller's position through.
 */
package live.control

import app.firebase.time.ServerTimeOffset
import com.ixdezo.tv.ui.live.uimodel.LiveState
import epg.catchup.CatchupStateResolver
import live.ui.Stopwatch

class LivePositionTracker {
    private var playbackState: Stopwatch = Stopwatch.StoppedState

    private var liveState: LiveState = LiveState.DEFAULT

    private var startOver = false
    private var paused = false
    private var programStart: Long? = null
    private var lastPosition = 0L

    fun pausePlayback() {
        paused = true
        // Replaces a stopped stopwatch with a new running one but reuses an existing running one,
        // so repeated pauses restart the same instance.
        if (playbackState !is Stopwatch.RunningState) {
            playbackState = Stopwatch.RunningState()
        }
        playbackState.start()
    }

    fun resumePlayback() {
        paused = false
        playbackState.stop()
    }

    fun setStartOver(isStartOver: Boolean) {
        startOver = isStartOver
    }

    /**
     * Clears the stopwatch and last position and unpauses, so the next computation starts fresh
     * from this start time.
     */
    fun resetToProgram(programStart: Long) {
        this.programStart = programStart
        playbackState = Stopwatch.StoppedState
        lastPosition = 0L
        resumePlayback()
    }

    fun computePosition(
        playbackWillFilled: Boolean,
        position: Long,
    ): Long {
        // While paused, or before playback has started, the last computed value is returned.
        // Before any computation since reset, that value is 0.
        return if (paused || !playbackWillFilled) {
            lastPosition
        } else {
            // Offset moves server time back by its getElapsedTime(), so the position trails live by
            // that amount.
            val time = when (playbackState) {
                is Stopwatch.StoppedState -> ServerTimeOffset.now()
                is Stopwatch.RunningState -> ServerTimeOffset.now() - (playbackState as Stopwatch.RunningState).getElapsedTime()
            }
            (if (startOver) {
                position
            } else {
                CatchupStateResolver.getDuration(programStart, time)
            }).also { lastPosition = it }
        }
    }

    fun getLiveState(): LiveState = liveState
}
