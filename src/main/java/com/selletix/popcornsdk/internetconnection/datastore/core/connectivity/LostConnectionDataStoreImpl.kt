/*
 * Persists connection-loss incidents as a protobuf IncidentList in a DataStore file, behind the
 * ConnectionDataStore interface. Each write goes through updateData, which passes the stored list
 * to a transform and saves the list it returns, so every call rewrites the whole list. An incident
 * is created with one initial stage, then gains stages and an end timestamp by id, and can be
 * deleted by id.
 */
package com.selletix.popcornsdk.internetconnection.datastore.core.connectivity

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import app.incidents.Incident
import app.incidents.IncidentList
import app.incidents.Stage
import app.connection.loss.LostConnectionEvent
import app.order.mapper.toOrder
import connectivity.ConnectionDataStore
import datastore.proto.ProtoSerializer
import kotlinx.coroutines.flow.first

class LostConnectionDataStoreImpl(context: Context) : ConnectionDataStore {

    private val Context.wifiDiagnosticsStore by dataStore(
        fileName = "LOST_CONNECTION_STORAGE.pb",
        serializer = ProtoSerializer
    )

    /**
     * Resolved once from the given context at construction, and every method reads and writes
     * through this store.
     */
    private val dataStore: DataStore<IncidentList> = context.wifiDiagnosticsStore

    /**
     * first() takes only the current snapshot, so events written after this call are not returned.
     */
    override suspend fun getAllLostConnectionEvents(): List<LostConnectionEvent> =
        dataStore.data.first().incidentsList.map { it.toOrder() }

    /**
     * The first stage reuses startTime with zero duration. With 12 incidents stored, takeLast(9)
     * drops the three oldest, so the list ends with 10.
     */
    override suspend fun createLostConnectionEvent(
        id: String,
        startTime: Long,
        reason: String,
        initialState: String,
        metadata: Map<String, String>
    ) {
        // Ids are not checked for uniqueness, so a repeated id stores a second incident, and the
        // by-id methods below act only on the earlier one.
        dataStore.updateData { currentStore ->
            val incident = Incident.newBuilder()
                .setId(id)
                .setTimestampStart(startTime)
                .setReason(reason)
                .putAllMetadata(metadata)
                .addStages(
                    Stage.newBuilder()
                        .setStageName(initialState)
                        .setTimestamp(startTime)
                        .setDurationFromStart(0L)
                        .build()
                ).build()

            // Keeps the last nine incidents plus the new one
            currentStore.toBuilder()
                .clearIncidents()
                .addAllIncidents(currentStore.incidentsList.takeLast(9))
                .addIncidents(incident)
                .build()
        }
    }

    override suspend fun closeLostConnectionEvent(id: String, endTime: Long) {
        dataStore.updateData { currentStore ->
            val index = currentStore.incidentsList.indexOfFirst { it.id == id }
            // An unknown id leaves the store unchanged, and closing the same id again overwrites
            // the earlier end timestamp.
            if (index != -1) {
                val oldIncident = currentStore.incidentsList[index]
                currentStore.toBuilder()
                    .setIncidents(index, oldIncident.toBuilder()
                        .setTimestampEnd(endTime)
                        .build())
                    .build()
            } else currentStore
        }
    }

    override suspend fun addStageToLostConnectionEvent(
        id: String,
        stageName: String,
        duration: Long
    ) {
        dataStore.updateData { currentStore ->
            val index = currentStore.incidentsList.indexOfFirst { it.id == id }
            if (index != -1) {
                val oldIncident = currentStore.incidentsList[index]
                // The timestamp is the wall-clock time of this write, while the duration is
                // whatever the caller passes.
                val newStage = Stage.newBuilder()
                    .setStageName(stageName)
                    .setTimestamp(System.currentTimeMillis())
                    .setDurationFromStart(duration)
                    .build()
                currentStore.toBuilder()
                    .setIncidents(
                        index, oldIncident.toBuilder()
                            .addStages(newStage)
                            .build()
                    ).build()
            } else currentStore
        }
    }

    override suspend fun deleteLostConnectionEvent(ids: List<String>) {
        dataStore.updateData { currentStore ->
            val filtered = currentStore.incidentsList.filter { it.id !in ids }
            currentStore.toBuilder()
                .clearIncidents()
                .addAllIncidents(filtered)
                .build()
        }
    }

    companion object
}
