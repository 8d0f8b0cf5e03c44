/*
 * Tracks whether any network offers internet access and pushes the combined result to a listener.
 * The constructor registers a callback for internet-capable networks. Each onAvailable or onLost
 * recomputes availability across all networks and reports it, while isNetworkAvailable answers on
 * demand. shutdown must be called to unregister the callback, after which the listener gets no
 * further updates.
 */
package app.network.monitor

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

internal class NetworkAvailabilityMonitor(
    private val connectivityManager: ConnectivityManager,
    private val listener: NetworkMonitor.NetworkStateListener
) : NetworkMonitor {

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            notifyNetworkChange(
                network = network,
                networkAvailable = true
            )
        }

        override fun onLost(network: Network) {
            notifyNetworkChange(
                network = network,
                networkAvailable = false
            )
        }

    }

    /**
     * Registration happens at construction, so the listener may be called as soon as the object
     * exists.
     */
    init {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            networkCallback
        )
    }

    override fun isNetworkAvailable(): Boolean =
        connectivityManager.allNetworks.any {
            hasInternetCapability(it)
        }

    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    private fun notifyNetworkChange(
        network: Network,
        networkAvailable: Boolean
    ) {
        updateAvailability(
            network = network,
            available = networkAvailable
        )
    }

    /**
     * A network whose capabilities cannot be read counts as having no internet.
     */
    private fun hasInternetCapability(network: Network): Boolean =
        connectivityManager.getNetworkCapabilities(network)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    // The network from the callback uses the reported state; all others are queried.
    private fun updateAvailability(
        network: Network,
        available: Boolean
    ) {
        // Reports true if any network has internet; for example, losing Wi-Fi while a cellular
        // network still has internet still reports true.
        listener.onNetworkAvailabilityChanged(
            connectivityManager.allNetworks.any {
                if (it == network) {
                    available
                } else {
                    hasInternetCapability(it)
                }
            }
        )
    }

}
