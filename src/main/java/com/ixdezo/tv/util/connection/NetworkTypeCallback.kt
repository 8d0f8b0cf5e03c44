package com.ixdezo.tv.util.connection

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * One network type's connection: follows the system's callbacks for networks of that transport
 * and reports each change of state to the listener.
 */
class NetworkTypeCallback(
    val networkType: Int,
    private val listener: (Connection.State) -> Unit,
) : ConnectivityManager.NetworkCallback(), Connection {
    private val networks = mutableSetOf<Network>()
    private var capabilities: NetworkCapabilities? = null
    private val state = MutableLiveData(Connection.State.UNAVAILABLE)

    fun register(connectivityManager: ConnectivityManager, request: NetworkRequest) =
        connectivityManager.registerNetworkCallback(request, this)

    override fun onAvailable(network: Network) {
        synchronized(networks) { networks.add(network) }
        publish(Connection.State.AVAILABLE)
    }

    override fun onLost(network: Network) {
        val left = synchronized(networks) { networks.remove(network); networks.isNotEmpty() }
        if (!left) publish(Connection.State.UNAVAILABLE)
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        capabilities = networkCapabilities
    }

    private fun publish(newState: Connection.State) {
        state.postValue(newState)
        listener(newState)
    }

    override fun isAvailable(): Boolean = synchronized(networks) { networks.isNotEmpty() }

    override fun isConnected(): Boolean = isAvailable()

    override fun isMetered(): Boolean =
        capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) == false

    override fun isRoaming(): Boolean =
        capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING) == false

    override fun observeConnectivity(): LiveData<*> = state

    override fun isWifi(): Boolean = networkType == NetworkCapabilities.TRANSPORT_WIFI

    override fun isEthernet(): Boolean = networkType == NetworkCapabilities.TRANSPORT_ETHERNET

    override fun isMobile(): Boolean = networkType == NetworkCapabilities.TRANSPORT_CELLULAR
}
