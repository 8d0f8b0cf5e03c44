/*
 * Tracks whether the internet can be reached over the given transport types and publishes that as
 * a single state. registerNetworkCallbacks creates one NetworkTypeCallback per type, keeps each in
 * connections and registers it. Each callback reports its changes through stateListener to
 * updateState, which decides what goes into stateProcessor. The lookups here (isConnected,
 * getActiveConnection, getActiveData) read connections directly, so they find nothing until
 * registerNetworkCallbacks has run.
 */
package com.ixdezo.tv.util.connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.os.Build
import androidx.lifecycle.LiveData
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor
import timber.log.Timber

class ConnectionManager(context: Context, vararg networkTypes: Int) {

    private val networkTypes = networkTypes
    private val connections = HashSet<Connection>(networkTypes.size)
    /**
     * BehaviorProcessor replays its latest value to each new subscriber, so subscribers first
     * receive AVAILABLE even before any callback has reported.
     */
    private val stateProcessor = BehaviorProcessor.createDefault(Connection.State.AVAILABLE)

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

    private val stateListener: (Connection.State) -> Unit = {
        Timber.tag("TvConnection").d("$it -> update obtained")
        updateState(it)
    }

    val stateObservable =
        stateProcessor
            .doOnNext {
                Timber.tag("TvConnection").d("$it proceeds to observers")
            }
            .doOnSubscribe {
                Timber.tag("TvConnection").d("$it added")
            }.doOnComplete {
                Timber.tag("TvConnection").d("observers complete")
            }

    fun getActiveConnection(): Connection? {
        // HashSet iteration order is unspecified, so when several connections are available, which
        // one is returned is not defined.
        return connections.firstOrNull { it.isAvailable() }
    }

    fun getActiveData(): LiveData<*>? {
        return getActiveConnection()?.observeConnectivity()
    }

    /**
     * The state's changes while observed: the state held when observing starts is not replayed,
     * so an observer hears of a connection that comes back after a change.
     */
    fun getLiveConnection(): LiveData<Connection.State> = object : LiveData<Connection.State>() {
        private var changes: Disposable? = null
        // skip(1) drops the value replayed on subscribe, and postValue delivers each later state
        // on the main thread.
        override fun onActive() { changes = stateObservable.skip(1).subscribe(::postValue) }
        // After each reactivation a fresh subscription is made, and it again skips the replayed
        // value.
        override fun onInactive() { changes?.dispose() }
    }

    val ssid: String
        get() {
            // On Q and above nothing is looked up, so the result there is always "".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val configuredNetworks = wifiManager.configuredNetworks
                val wifiInfo = wifiManager.connectionInfo
                // Matches the current network id against the configured networks and returns ""
                // when no configuration matches.
                for (wifiConfiguration in configuredNetworks) {
                    if (wifiConfiguration.networkId == wifiInfo.networkId) {
                        return wifiConfiguration.SSID
                    }
                }
            }
            return ""
        }

    /**
     * Registers a network callback for each network type.
     */
    fun registerNetworkCallbacks() {
        // Fails fast when the manager was built with no transport types, since no request could be
        // made.
        if (networkTypes.isEmpty()) {
            throw IllegalStateException("Network types size must be not empty!")
        }
        for (networkType in networkTypes) {
            val networkCallback = NetworkTypeCallback(
                networkType, stateListener
            )
            val networkRequestBuilder = NetworkRequest.Builder()
                .addTransportType(networkType)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            // The validated capability is only added from N onward, so on older versions a network
            // that has internet capability but no validation also matches the request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                networkRequestBuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }
            // The callback joins connections before it is registered, so updateState's check
            // already covers it when it first reports.
            connections.add(networkCallback)
            val networkRequest = networkRequestBuilder.build()
            networkCallback.register(connectivityManager, networkRequest)
        }
    }

    private fun updateState(state: Connection.State) {
        // Only AVAILABLE and UNAVAILABLE reach stateProcessor, and every other state is dropped.
        when (state) {
            Connection.State.AVAILABLE -> Timber.tag("TvConnection")
                .i("$state -> notified")

            Connection.State.UNAVAILABLE -> {
                // An unavailable state is only published when no connection is left
                if (connections.any { it.isAvailable() }) return
                Timber.tag("TvConnection").i("$state -> notified")
            }

            else -> return
        }
        stateProcessor.onNext(state)
    }

    val isConnected: Boolean
        get() = connections.any { it.isAvailable() }

}
