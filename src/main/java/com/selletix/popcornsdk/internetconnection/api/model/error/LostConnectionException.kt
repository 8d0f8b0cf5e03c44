/*
 * Exception for a Wifi incident whose message is rebuilt on every read from reason, start and end
 * timestamps and optional rssi.
 */
package com.selletix.popcornsdk.internetconnection.api.model.error

class LostConnectionException(
    private val reason: String,
    private val timestampStart: Long,
    private val timestampEnd: Long?,
    private val rssi: String?
) : Exception() {

    override val message: String
        get() = buildString {
            append("Wifi Incident, reason: $reason, ")
            append("start: $timestampStart, ")
            // A null end prints as "null".
            append("end: $timestampEnd, ")
            if (rssi != null) append("rssi: $rssi")
        }
}
