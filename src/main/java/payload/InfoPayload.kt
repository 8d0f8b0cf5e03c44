package payload

/** Payload that updates the title an item shows. */
data class InfoPayload(val title: String?)
