package app.network.monitor

/** Follows whether any network with internet access is up. */
interface NetworkMonitor {
    fun isNetworkAvailable(): Boolean

    /** Stops following the networks; the listener gets no more calls. */
    fun shutdown()

    fun interface NetworkStateListener {
        fun onNetworkAvailabilityChanged(available: Boolean)
    }
}
