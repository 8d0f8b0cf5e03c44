/*
 * Top-level speed-decrease data for a subscriber; both fields default to null, so it can be built
 * with no arguments.
 */
package app.firestore.decreasespeed

data class TVDecreaseSpeedFirestoreResponse(
    val subscriberId: String? = null,
    var deviceTypes: List<DeviceType>? = null
)
