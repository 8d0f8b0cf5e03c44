package app.delayed

import android.os.Handler
import android.os.Looper
import timing.ActionTimer
import java.util.Timer
import java.util.TimerTask

/**
 * Runs the stored action once, 1500 ms after start() or reset(), on the main thread. Each of those
 * calls cancels the current Timer and schedules a fresh task on a new one, so repeated calls push
 * the deadline back. The action is read when the task fires, so a setAction call made after start
 * still applies. cancel() drops the pending run, and a later start() schedules again.
 */
class DelayedActionTimer : ActionTimer {

    private var timer = Timer()

    private var action: (() -> Unit)? = null

    override fun reset() {
        // A cancelled java.util.Timer cannot schedule new tasks, so a new Timer is created each
        // time.
        timer.cancel()
        timer = scheduleTimer()
    }

    override fun start() {
        timer.cancel()
        timer = scheduleTimer()
    }

    fun setAction(action: () -> Unit) {
        this.action = action
    }

    fun cancel() {
        timer.cancel()
    }

    fun getAction() = action

    private inner class ActionTimerTask : TimerTask() {

        override fun run() {
            // The action is always invoked on the main thread
            val mainHandler = Handler(Looper.getMainLooper())
            // TimerTask.run executes on the Timer's background thread, so the call is handed to
            // the main looper.
            mainHandler.post { invokeAction(this@DelayedActionTimer) }
        }

        private fun invokeAction(actionTimer: DelayedActionTimer) {
            // If no action has been set, firing does nothing.
            actionTimer.getAction()?.invoke()
        }
    }

    private fun createTimerTask(): ActionTimerTask = ActionTimerTask()

    private fun scheduleTimer(): Timer {
        val timer = Timer()
        timer.schedule(createTimerTask(), TASK_DELAY_MS)
        return timer
    }

    companion object {
        private const val TASK_DELAY_MS = 1500L
    }
}
