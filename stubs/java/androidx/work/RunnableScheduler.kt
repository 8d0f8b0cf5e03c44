// Stand-in for AndroidX WorkManager (androidx.work.RunnableScheduler): runs a runnable after a
// delay, or drops it again.
package androidx.work

interface RunnableScheduler {
    fun scheduleWithDelay(delayInMillis: Long, runnable: Runnable)
    fun cancel(runnable: Runnable)
}
