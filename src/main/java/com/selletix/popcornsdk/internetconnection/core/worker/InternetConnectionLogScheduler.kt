/*
 * Queues one background upload of connection-loss logs through WorkManager, set to run a minute
 * after scheduling once a network is connected. Each call builds a new one-time request for
 * InternetConnectionLogUploadWorker and enqueues it under a fixed unique name, so at most one such
 * request stays queued.
 */
package com.selletix.popcornsdk.internetconnection.core.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import dispatch.ConnectionLogScheduler
import java.util.concurrent.TimeUnit

internal class InternetConnectionLogScheduler(
    context: Context
) : ConnectionLogScheduler {

    /**
     * Lazy, so WorkManager is first looked up on the first schedule call, not at construction.
     */
    private val workManager by lazy { WorkManager.getInstance(context) }

    companion object {
        private const val WORK_TAG = "wifi_diagnostics_upload"
        private const val UNIQUE_WORK_NAME = "InternetConnectionLoggerWorkerScheduler"
        private const val INITIAL_DELAY_MINUTES = 1L
        private const val BACKOFF_DELAY_MS = 10_000L
    }

    override fun schedule() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // When the worker returns retry, the first retry waits 10 s, and the wait doubles on each
        // later attempt under exponential backoff.
        val workRequest = OneTimeWorkRequestBuilder<InternetConnectionLogUploadWorker>()
            .setConstraints(constraints)
            .setInitialDelay(INITIAL_DELAY_MINUTES, TimeUnit.MINUTES)
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                BACKOFF_DELAY_MS,
                TimeUnit.MILLISECONDS
            )
            .addTag(WORK_TAG)
            .build()

        // REPLACE cancels any pending or running work under this name, so every call restarts the
        // one-minute delay.
        workManager.enqueueUniqueWork(
            UNIQUE_WORK_NAME,
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
    }
}
