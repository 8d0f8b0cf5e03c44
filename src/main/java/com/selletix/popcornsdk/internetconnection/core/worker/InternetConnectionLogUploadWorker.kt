/*
 * Reads stored connection-loss events, reports each closed one to the log sink as a non-fatal INFO
 * entry carrying its JSON, then deletes the reported events by id. Success ends the run, and retry
 * lets WorkManager run it again under the scheduler's backoff. Nothing is deleted unless every
 * report succeeds.
 */
package com.selletix.popcornsdk.internetconnection.core.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.connection.loss.LostConnectionEvent
import connectivity.ConnectionDataStore
import errorlog.LogEntry
import errorlog.LogSink
import logging.Logger
import mapper.toJson

class InternetConnectionLogUploadWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val dataStore: ConnectionDataStore,
    private val errorLogger: LogSink,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        Logger.tag(TAG).debug("WifiLogUploadWorker started")
        try {

            // Events without timestampEnd stay in the store untouched until a later run.
            val pendingLogs = dataStore.getAllLostConnectionEvents().filter { it.timestampEnd != null }
            pendingLogs.forEach {
                Logger.tag(TAG).debug("Pending logs: ${it}")
            }
            // No closed incident counts as success, so no retry is queued; an open incident waits
            // for the run its close schedules.
            if (pendingLogs.isEmpty()) {
                Logger.tag(TAG).debug("No pending logs to upload")
                return Result.success()
            }


            // False means some report threw, and events reported before it stay stored and are
            // sent again on retry.
            val uploadSuccess = uploadLogs(pendingLogs)

            return if (uploadSuccess) {

                // Reported logs are dropped from the store by their ids
                val uploadedIds = pendingLogs.map { it.id }
                // Ids come from the snapshot read above, so events stored during the upload are
                // kept.
                dataStore.deleteLostConnectionEvent(uploadedIds)

                Logger.tag(TAG).info("Successfully uploaded ${uploadedIds.size} logs")
                Result.success()
            } else {

                Logger.tag(TAG).warn("Upload failed (server error), retrying...")
                Result.retry()
            }

        } catch (e: Exception) {
            Logger.tag(TAG).error(e, "Error during log upload, retrying...")
            return Result.retry()
        }
    }

    // Reports each event to the error logger; false if any report throws
    private fun uploadLogs(logs: List<LostConnectionEvent>): Boolean {
        return try {
            logs.forEach {
                errorLogger.log(
                    LogEntry(
                        code = "WIFI_INCIDENT",
                        message = it.toJson(),
                        isFatal = false,
                        level = "INFO"
                    )
                )
            }
            true
        } catch (t: Throwable) {
            false
        }
    }


    companion object {
        private const val TAG = "InternetConnectionLogUploadWorker"
    }
}
