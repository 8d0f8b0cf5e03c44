/*
 * Records each lost-connection incident as a stored event that moves through timed confirmation
 * stages, then closes it when the connection comes back. A lost event starts a coroutine on the
 * injected scope, which creates the stored event, then appends a short and a long confirmation
 * stage after delays. A restored event cancels that coroutine, closes the stored event with an end
 * time and schedules the log worker. The `incidentId` and `incidentJob` fields link these two
 * paths.
 */
package com.selletix.popcornsdk.internetconnection.core.manager.helpers

import app.connection.loss.LostConnectionReason
import app.connection.loss.LostConnectionStage
import app.connection.loss.LostConnectionStatus
import dispatch.ConnectionLogScheduler
import dispatch.ConnectionEventAnalyzer
import dispatch.LostInternetConnectionTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import logging.Logger
import connectivity.ConnectionDataStore

class LostInternetConnectionTrackerImpl(
    private val analyzer: ConnectionEventAnalyzer,
    private val storage: ConnectionDataStore,
    private val internetConnectionLoggerWorkerScheduler: ConnectionLogScheduler,
    private val scope: CoroutineScope,
) : LostInternetConnectionTracker {
    /**
     * Set by the tracking coroutine and cleared after the restore coroutine closes the event;
     * while it is non-null, further lost events are ignored.
     */
    private var incidentId: String? = null
    private var incidentJob: Job? = null

    override fun onMessage(event: LostConnectionStatus) {
        when (event) {
            is LostConnectionStatus.Lost -> handleConnectionLost(event)
            is LostConnectionStatus.Restored -> handleConnectionRestored()
        }
    }

    private fun handleConnectionLost(event: LostConnectionStatus.Lost) {
        // The reason is computed even when the guard below discards it.
        val reason = analyzer.create(event)
        if (incidentId != null) {
            return
        }
        // Cancels any earlier job, which may not yet have run far enough to set `incidentId`.
        incidentJob?.cancel()
        incidentJob = scope.launch { trackIncidentSteps(reason, event.metadata) }
    }

    private fun handleConnectionRestored() {
        incidentJob?.cancel()
        // With no id set, a restore stores nothing and schedules no worker.
        incidentId?.let { id ->
            scope.launch {
                Logger.tag("NETWORK_TRACKER").log("Incident $id resolved")
                storage.closeLostConnectionEvent(
                    id,
                    System.currentTimeMillis(),
                )
                incidentId = null
                internetConnectionLoggerWorkerScheduler.schedule()
            }
        }
    }

    private suspend fun trackIncidentSteps(
        reason: LostConnectionReason,
        metadata: Map<String, Any?>,
    ) {
        val start = System.currentTimeMillis()
        // The id is the start time in milliseconds followed by the reason's string form.
        val id = "$start$reason"
        incidentId = id
        // Metadata values are turned into strings, so a null value is stored as "null".
        storage.createLostConnectionEvent(
            id,
            start,
            reason.name,
            LostConnectionStage.Confirmed.DetectImmediately.name,
            metadata.mapValues { "${it.value}" },
        )
        Logger.tag("NETWORK_TRACKER").log("Incident started: $incidentId, Reason: $reason")
        delay(LostConnectionStage.Confirmed.ConfirmedShort.durationMillis)
        // Stops before writing a stage if a restore has cancelled this job.
        currentCoroutineContext().ensureActive()
        storage.addStageToLostConnectionEvent(
            id,
            LostConnectionStage.Confirmed.ConfirmedShort.name,
            LostConnectionStage.Confirmed.ConfirmedShort.durationMillis,
        )
        Logger.tag("NETWORK_TRACKER").log("Incident $incidentId confirmed (5s)")
        // This wait makes the long stage land at its full duration from the start, e.g. short 5000
        // and long 60000 ms give a second wait of 55000 ms.
        delay(
            LostConnectionStage.Confirmed.ConfirmedLong.durationMillis -
                LostConnectionStage.Confirmed.ConfirmedShort.durationMillis
        )
        currentCoroutineContext().ensureActive()
        storage.addStageToLostConnectionEvent(
            id,
            LostConnectionStage.Confirmed.ConfirmedLong.name,
            LostConnectionStage.Confirmed.ConfirmedLong.durationMillis,
        )
        Logger.tag("NETWORK_TRACKER").log("Incident $incidentId confirmed (Long Outage 60s)")
    }
}
