package app.work.scheduler2

import android.app.job.JobScheduler

/**
 * JobScheduler API: scheduler scoped to the WorkManager namespace.
 */
internal object NamespacedJobScheduler {

    /**
     * Job IDs in this namespace never collide with default-namespace job IDs.
     */
    fun forWorkManagerNamespace(jobScheduler: JobScheduler): JobScheduler {
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler")
    }
}
