/*
 * Watches the device's network through a ConnectivityManager callback and reports each loss or
 * restoration to the incident tracker as LostConnectionStatus messages. Each capability change is
 * checked with a live HTTP probe that must answer 204, and the result decides between Restored,
 * carrying Wifi rssi diagnostics, and Lost. Capabilities are kept per network until a loss event
 * consumes them. While the transport is Ethernet, a repeating coroutine also probes once a minute,
 * and startMonitoring must run once to register the callback.
 */
package com.selletix.popcornsdk.internetconnection.core.manager

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.os.Build
import app.connection.loss.LostConnectionStatus
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import dispatch.LostInternetConnectionTracker
import formatting.NetworkCapabilitiesFormatter
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import monitor.InternetConnectionMonitor

class InternetConnectionMonitorImpl(
    context: Context,
    private val incidentTracker: LostInternetConnectionTracker
) : InternetConnectionMonitor {

    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val wifiManager: WifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    private var isStarted = false

    /**
     * SupervisorJob keeps one failing child from cancelling the scope and its other coroutines,
     * and the Main dispatcher runs all launched work on one thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private var ethernetTrackerJob: Job? = null

    /**
     * Written and removed only inside coroutines on the Main dispatcher, so this plain map sees no
     * concurrent access.
     */
    private val pendingCapabilities =
        mutableMapOf<Network, NetworkCapabilities>()

    private suspend fun hasRealInternetConnection(): Boolean = withContext(Dispatchers.IO) {
        try {
            val url = URL("https://clients3.google.com/generate_204")
            val urlConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            try {
                // Connect and read are each limited to 2000 ms, so a dead network fails in seconds
                // instead of hanging; the probe runs on the IO dispatcher.
                urlConnection.connectTimeout = 2000
                urlConnection.readTimeout = 2000
                urlConnection.useCaches = false
                urlConnection.connect()
                // Only an exact 204 counts as online; a page answering 200 instead, as a captive
                // portal might, gives false.
                urlConnection.responseCode == 204
            } finally {
                urlConnection.disconnect()
            }
        } catch (_: IOException) {
            // Any IOException, including timeouts and unknown hosts, is reported as no connection
            // instead of being thrown.
            false
        }
    }

    private val globalNetworkCallback = object : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            Logger.tag("NETWORK_MONITOR").debug("Network available: $network")
        }

        override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
            scope.launch {
                // Stored before the probe so that a loss event for this network can attach these
                // caps; emitLossEvent removes the entry.
                pendingCapabilities[network] = caps

                val hasInternet = hasRealInternetConnection()

                // Each update re-evaluates transport: one without Ethernet stops the periodic
                // loop, and one with Ethernet starts it unless it is already running.
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    startEthernetTracker()
                } else {
                    stopEthernetTracker()
                }

                Logger.tag("NETWORK_MONITOR").debug(
                    "onCapabilitiesChanged: NetID=$network, hasRealInternet=$hasInternet, Details=[${NetworkCapabilitiesFormatter.format(caps)}]"
                )
                if (hasInternet) {
                    scope.launch {
                        incidentTracker.onMessage(
                            LostConnectionStatus.Restored(collectWifiDiagnostics())
                        )
                    }
                } else {
                    // Example: caps arrive and the probe fails, so Lost is sent with these same
                    // caps, which are taken out of the map; the next update stores them again.
                    emitLossEvent(network, isValidationLoss = true)
                }
            }
        }

        override fun onLost(network: Network) {
            Logger.tag("NETWORK_MONITOR").debug("Network Lost: $network")
            // Stopping inside a coroutine keeps ethernetTrackerJob touched only on the Main
            // dispatcher.
            scope.launch { stopEthernetTracker() }
            // isValidationLoss false marks a network that disappeared, as opposed to one still
            // present but failing the probe.
            emitLossEvent(network, false)
        }
    }

    /**
     * lostNetworkCaps is null when no update was stored for the network or an earlier loss already
     * consumed it; currentActiveCaps describes whatever network is active now.
     */
    private fun emitLossEvent(network: Network, isValidationLoss: Boolean) {
        scope.launch {
            incidentTracker.onMessage(
                LostConnectionStatus.Lost(
                    lostNetworkCaps = pendingCapabilities.remove(network),
                    currentActiveCaps = connectivityManager.getNetworkCapabilities(
                        connectivityManager.activeNetwork
                    ),
                    isValidationLoss = isValidationLoss,
                    wifiState = wifiManager.wifiState,
                    metadata = collectWifiDiagnostics()
                )
            )
        }
    }

    /**
     * Returns an empty map when Wifi is not connected or reading it throws; otherwise only the
     * rssi key is set.
     */
    private fun collectWifiDiagnostics(): Map<String, String> {
        val metadata = mutableMapOf<String, String>()

        try {
            val wifiInfo = wifiManager.connectionInfo
            if (wifiInfo != null && wifiInfo.networkId != -1) { // Check if actually connected
                metadata["rssi"] = wifiInfo.rssi.toString()
                Logger.tag("NETWORK_MONITOR").debug("Wifi diagnostics metadata: $metadata")
            }
        } catch (e: Exception) {
            Logger.tag("NETWORK_MONITOR").error(e, "Failed to get Wifi diagnostics")
        }

        return metadata
    }

    // Checks reachability once a minute while the default network is Ethernet
    private fun startEthernetTracker() {
        if (ethernetTrackerJob?.isActive == true) return

        ethernetTrackerJob = scope.launch {
            while (isActive) {
                val hasInternet = hasRealInternetConnection()

                Logger.tag("NETWORK_MONITOR").debug("Ethernet periodic check: hasInternet=$hasInternet")
                if (hasInternet) {
                    incidentTracker.onMessage(
                        LostConnectionStatus.Restored(emptyMap())
                    )
                } else {
                    incidentTracker.onMessage(
                        LostConnectionStatus.Lost(
                            null,
                            currentActiveCaps = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork),
                            isValidationLoss = true,
                            wifiState = wifiManager.wifiState,
                            metadata = emptyMap()
                        )
                    )
                }
                // Cancellation from stopEthernetTracker takes effect at this delay or at the
                // isActive check.
                delay(60000)
            }
        }
    }

    private fun stopEthernetTracker() {
        ethernetTrackerJob?.cancel()
        ethernetTrackerJob = null
    }

    @Synchronized
    override fun startMonitoring() {
        if (isStarted) return

        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            .build()

        try {
            // From API 24 the callback follows the system default network and the request goes
            // unused; older versions receive networks with the internet and validated
            // capabilities.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.registerDefaultNetworkCallback(globalNetworkCallback)
            } else {
                connectivityManager.registerNetworkCallback(request, globalNetworkCallback)
            }
            // Set only after registration succeeds, so a failed attempt can be retried by calling
            // again.
            isStarted = true
            Logger.tag("NETWORK_MONITOR").info("Monitoring started")
        } catch (e: Exception) {
            Logger.tag("NETWORK_MONITOR").error(e, "Failed to register network callback")
        }
    }

    companion object
}
