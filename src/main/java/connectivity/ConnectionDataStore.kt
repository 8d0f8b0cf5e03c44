/*
 * Suspending storage for lost-connection events keyed by id: an event is created with its start
 * data, then gets stages added and is closed under that same id; all events are read together, and
 * a list of ids is deleted at once.
 */
package connectivity

import app.connection.loss.LostConnectionEvent

/**
 * Where lost-connection incidents are kept until they are uploaded.
 */
interface ConnectionDataStore {
    suspend fun getAllLostConnectionEvents(): List<LostConnectionEvent>

    suspend fun createLostConnectionEvent(
        id: String,
        startTime: Long,
        reason: String,
        initialState: String,
        metadata: Map<String, String>,
    )

    suspend fun closeLostConnectionEvent(id: String, endTime: Long)

    suspend fun addStageToLostConnectionEvent(id: String, stageName: String, duration: Long)

    suspend fun deleteLostConnectionEvent(ids: List<String>)
}
