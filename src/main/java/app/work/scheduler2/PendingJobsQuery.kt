/*
 * Returns the JobScheduler's allPendingJobs list, which holds the pending jobs scheduled by the
 * calling app.
 */
package app.work.scheduler2

import android.app.job.JobInfo
import android.app.job.JobScheduler

/**
 * JobScheduler API: querying pending jobs.
 */
internal object PendingJobsQuery {

    fun getPendingJobs(jobScheduler: JobScheduler): List<JobInfo> {
        return jobScheduler.allPendingJobs
    }
}
