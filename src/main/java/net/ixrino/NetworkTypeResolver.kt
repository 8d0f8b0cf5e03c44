package net.ixrino

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Resolves the current transport type as one of "WIFI", "ETHERNET", "LTE" or "NULL".
 *
 * Uses network capabilities on Android M and later and falls back to the legacy network info otherwise.
 */
class NetworkTypeResolver(private val connectivityManager: ConnectivityManager) {

    fun currentNetworkType(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) resolveTransportName()
        else legacyNetworkType()

    @RequiresApi(Build.VERSION_CODES.M)
    private fun resolveTransportName(): String {
        // No active network, or no capabilities for it, gives "NULL", the same as an unknown
        // transport.
        val network = connectivityManager.activeNetwork ?: return "NULL"
        val caps = connectivityManager.getNetworkCapabilities(network) ?: return "NULL"
        // Wi-Fi is checked before ethernet and cellular, so a network reporting several transports
        // resolves to the first match in this order.
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "LTE"
            else -> "NULL"
        }
    }

    @Suppress("DEPRECATION")
    private fun legacyNetworkType(): String {
        val info: NetworkInfo? = connectivityManager.activeNetworkInfo
        // A network that exists but is not connected counts as none.
        if (info == null || !info.isConnected) return "NULL"
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> "WIFI"
            // Every mobile network maps to "LTE", whatever its radio type.
            ConnectivityManager.TYPE_MOBILE -> "LTE"
            ConnectivityManager.TYPE_ETHERNET -> "ETHERNET"
            else -> "NULL"
        }
    }
}
