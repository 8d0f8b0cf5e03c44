/*
 * Turns a lost-connection event into a JSON string; a missing end time or signal is written as
 * JSON null rather than left out.
 */
package mapper

import app.connection.loss.LostConnectionEvent
import org.json.JSONArray
import org.json.JSONObject

/**
 * The incident as the JSON message of a remote log entry.
 */
fun LostConnectionEvent.toJson(): String = JSONObject()
    .put("id", id)
    .put("timestampStart", timestampStart)
    .put("timestampEnd", timestampEnd ?: JSONObject.NULL)
    .put("reason", reason.name)
    .put("signal", getRssi() ?: JSONObject.NULL)
    .put("stages", JSONArray(stages.map {
        // Each stage becomes its own object in the array, and its stage is written with
        // toString().
        JSONObject().put("stage", it.stage.toString()).put("timestamp", it.timestamp)
            .put("durationFromStart", it.durationFromStart)
    }))
    .put("metadata", JSONObject(metadata))
    .toString()
