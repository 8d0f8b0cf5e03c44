/*
 * Schedules, for each StartStopToken, a delayed call that stops that work through WorkLauncher
 * with a fixed reason code, after delayMillis, which defaults to 90 minutes. The token-to-runnable
 * map, guarded by lock, lets cancel find the exact Runnable instance that RunnableScheduler needs
 * to cancel it.
 */
package app.work.scheduler

import androidx.work.RunnableScheduler
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import java.util.concurrent.TimeUnit

class DelayedRunnableScheduler @JvmOverloads constructor(
    private val runnableScheduler: RunnableScheduler,
    private val launcher: WorkLauncher,
    private val delayMillis: Long = TimeUnit.MINUTES.toMillis(90)
) {
    private val lock = Any()
    private val runnables = LinkedHashMap<StartStopToken, Runnable>()

    fun cancel(token: StartStopToken) {
        // The entry is removed under the lock and cancelled outside it. A token that is unknown or
        // already cancelled does nothing.
        val runnable = synchronized(lock) { runnables.remove(token) }
        if (runnable != null) {
            runnableScheduler.cancel(runnable)
        }
    }

    fun schedule(token: StartStopToken) {
        val runnable = Runnable { launcher.stopWorkWithReason(token, 3) }

        synchronized(lock) { runnables.put(token, runnable) }
        runnableScheduler.scheduleWithDelay(delayMillis, runnable)
    }
}
