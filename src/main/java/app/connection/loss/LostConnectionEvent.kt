/*
 * One lost-connection episode: its timing, cause, stage log and metadata, with an optional end
 * time.
 */
package app.connection.loss

data class LostConnectionEvent(
    val id: String,
    val timestampStart: Long,
    val timestampEnd: Long?,
    val reason: LostConnectionReason,
    val stages: List<LostConnectionLogData>,

    val metadata: Map<String, Any?>
) {
    /**
     * Parses the "rssi" metadata string as an integer for SignalQuality.describe; null when
     * missing or non-numeric.
     */
    fun getRssi() = (metadata["rssi"] as String?)?.toIntOrNull()?.let(SignalQuality::describe)
}
