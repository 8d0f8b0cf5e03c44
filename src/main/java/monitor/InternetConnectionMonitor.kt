package monitor

/**
 * Watches the device's internet connection from App's start on.
 */
interface InternetConnectionMonitor {
    fun startMonitoring()
}
