/*
 * Sets a JobInfo.Builder's required network from a NetworkRequest, passing a null request through
 * unchanged.
 */
package app.work.scheduler2

import android.app.job.JobInfo
import android.net.NetworkRequest

/**
 * JobScheduler API: network requirements.
 */
object NetworkJobs {

    fun applyNetwork(builder: JobInfo.Builder, request: NetworkRequest?) {
        builder.setRequiredNetwork(request)
    }
}
