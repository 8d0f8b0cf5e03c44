/*
 * Returns the first non-loopback IPv4 address found across the network interfaces. It returns null
 * when there is no such address or when enumeration throws.
 */
package app.imageutils

import java.net.Inet4Address
import java.net.NetworkInterface

fun getLocalIpAddress(): String? {
    try {
        for (networkInterface in NetworkInterface.getNetworkInterfaces()) {
            for (inetAddress in networkInterface.inetAddresses) {
                // IPv6 addresses are skipped, and the result follows enumeration order, so with
                // several interfaces the first match wins.
                if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                    return inetAddress.hostAddress
                }
            }
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return null
}
