/*
 * A status is either a connection loss, with network capabilities and Wi-Fi state, or a
 * restoration; both carry metadata.
 */
package app.connection.loss

import android.net.NetworkCapabilities

sealed class LostConnectionStatus {
    /**
     * Both capability snapshots are nullable, so consumers must handle absent network details.
     */
    data class Lost(
        val lostNetworkCaps: NetworkCapabilities?,
        val currentActiveCaps: NetworkCapabilities?,
        val isValidationLoss: Boolean,
        val wifiState: Int,
        val metadata: Map<String, Any?>,
    ) : LostConnectionStatus()

    data class Restored(
        val metadata: Map<String, Any?>,
    ) : LostConnectionStatus()
}
