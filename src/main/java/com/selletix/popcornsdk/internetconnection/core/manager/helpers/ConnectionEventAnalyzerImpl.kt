package com.selletix.popcornsdk.internetconnection.core.manager.helpers

import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import app.connection.loss.LostConnectionReason
import app.connection.loss.LostConnectionStatus
import dispatch.ConnectionEventAnalyzer

/**
 * Implementation of [ConnectionEventAnalyzer] that analyzes network capabilities
 * to determine the specific reason why the connection was lost.
 */
class ConnectionEventAnalyzerImpl : ConnectionEventAnalyzer {
    /**
     * Analyzes the network capabilities before and after a disconnection event.
     *
     * @param event The [LostConnectionStatus.Lost] event.
     * @return The identified [LostConnectionReason].
     */
    override fun create(event: LostConnectionStatus.Lost): LostConnectionReason {
        val oldCaps = event.lostNetworkCaps
        val newCaps = event.currentActiveCaps
        // A null capabilities object counts as false, so neither Wi-Fi rule can match without both
        // checks passing.
        val wasWifi = oldCaps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        val isEthernet = newCaps?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true

        // Order matters: a Wi-Fi to Ethernet switch wins over disabled Wi-Fi, validation loss
        // applies only when neither Wi-Fi rule matched, and anything else is PhysicalLoss.
        return when {
            wasWifi && isEthernet -> LostConnectionReason.SwitchedToInternet
            wasWifi && (
                event.wifiState == WifiManager.WIFI_STATE_DISABLED ||
                    event.wifiState == WifiManager.WIFI_STATE_DISABLING
            ) -> LostConnectionReason.UserDisabled
            event.isValidationLoss -> LostConnectionReason.NoInternetAccess
            else -> LostConnectionReason.PhysicalLoss
        }
    }
}
