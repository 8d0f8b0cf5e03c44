// Stand-in for AndroidX WorkManager (androidx.work.PeriodicWorkRequest and
// PeriodicWorkRequestBuilder): work that runs again every interval until cancelled.
package androidx.work

import java.util.concurrent.TimeUnit

class PeriodicWorkRequest private constructor(builder: Builder) : WorkRequest(builder) {
    val intervalMillis: Long = builder.intervalMillis

    class Builder(workerClass: Class<out ListenableWorker>, repeatInterval: Long, repeatIntervalTimeUnit: TimeUnit) :
        WorkRequest.Builder<Builder, PeriodicWorkRequest>(workerClass) {
        internal val intervalMillis = repeatIntervalTimeUnit.toMillis(repeatInterval).coerceAtLeast(MIN_PERIODIC_INTERVAL_MILLIS)

        override fun build(): PeriodicWorkRequest = PeriodicWorkRequest(this)
    }

    companion object {
        const val MIN_PERIODIC_INTERVAL_MILLIS = 15 * 60 * 1000L
    }
}

inline fun <reified W : ListenableWorker> PeriodicWorkRequestBuilder(
    repeatInterval: Long,
    repeatIntervalTimeUnit: TimeUnit
): PeriodicWorkRequest.Builder = PeriodicWorkRequest.Builder(W::class.java, repeatInterval, repeatIntervalTimeUnit)
