/*
 * Builds a network's log line from the names of its matched transports, then its held
 * capabilities, then the downstream bandwidth, all joined with commas.
 */
package formatting

import android.net.NetworkCapabilities

/**
 * One line describing a network for the logs, e.g. "WIFI, INTERNET, VALIDATED, down=1000kbps".
 */
object NetworkCapabilitiesFormatter {
    /**
     * Only these four transports are named; any other transport a network has is left out.
     */
    private val transports = mapOf(
        NetworkCapabilities.TRANSPORT_WIFI to "WIFI",
        NetworkCapabilities.TRANSPORT_ETHERNET to "ETHERNET",
        NetworkCapabilities.TRANSPORT_CELLULAR to "CELLULAR",
        NetworkCapabilities.TRANSPORT_VPN to "VPN",
    )
    private val capabilities = mapOf(
        NetworkCapabilities.NET_CAPABILITY_INTERNET to "INTERNET",
        NetworkCapabilities.NET_CAPABILITY_VALIDATED to "VALIDATED",
        NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL to "CAPTIVE_PORTAL",
        NetworkCapabilities.NET_CAPABILITY_NOT_METERED to "NOT_METERED",
    )

    /**
     * Transports come before capabilities, each in its map's order; a network matching no entries
     * gives just the bandwidth part, e.g. "down=0kbps".
     */
    fun format(caps: NetworkCapabilities): String =
        (transports.filterKeys(caps::hasTransport).values +
            capabilities.filterKeys(caps::hasCapability).values +
            "down=${caps.linkDownstreamBandwidthKbps}kbps").joinToString(", ")
}
