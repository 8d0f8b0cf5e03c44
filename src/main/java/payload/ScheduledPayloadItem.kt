package payload

/** A payload the scheduled updates hand to the grid item at the focused position. */
data class ScheduledPayloadItem(val payload: Any)
