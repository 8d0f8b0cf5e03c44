/*
 * Pairs a list position with a payload value of any type, possibly null.
 */
package app.diff

internal data class ItemPayloadChange(
    val position: Int,
    val payloads: Any?
)
