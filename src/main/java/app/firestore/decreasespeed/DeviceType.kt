/*
 * Groups speed-decrease assets under a device type name, with a replaceable asset list.
 */
package app.firestore.decreasespeed

data class DeviceType(
    val deviceTypeName: String?,
    var decreaseSpeedAssets: List<DecreaseSpeedAsset>?
)
