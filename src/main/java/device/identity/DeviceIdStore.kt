/*
 * Works out a device id that persists across runs. resolveDeviceId prefers a stored value, then
 * the eth0 hardware address from extractMacAddress, then a random UUID. Subclasses implement
 * getDeviceId and call saveDeviceId to store a value.
 */
package device.identity

import android.content.SharedPreferences
import java.net.NetworkInterface
import java.util.Collections
import java.util.UUID
import logger.Logger

abstract class DeviceIdStore(
    private val preferences: SharedPreferences
) {
    abstract fun getDeviceId(): String

    /**
     * Writes only when no id is stored yet, so the first saved id wins and later calls do nothing.
     */
    protected fun saveDeviceId(deviceId: String) {
        if (!preferences.contains(PREF_DEVICE_MAC_ID)) {
            preferences.edit()
                .putString(PREF_DEVICE_MAC_ID, deviceId)
                .apply()
        }
    }

    protected fun extractMacAddress(): String? {
        return try {
            val interfaces: MutableList<NetworkInterface> =
                Collections.list(NetworkInterface.getNetworkInterfaces())
            // Formats the first eth0 address as uppercase hex pairs joined by colons, so bytes
            // 0x0A, 0xFF give "0A:FF"; if none is found it returns null.
            interfaces.filter { intf: NetworkInterface ->
                intf.name.equals("eth0", ignoreCase = true)
            }.firstNotNullOfOrNull { intf: NetworkInterface ->
                intf.hardwareAddress
            }?.let { hardwareAddress: ByteArray ->
                return hardwareAddress.joinToString(separator = ":") { byte: Byte ->
                    String.format("%02X", byte)
                }
            }
            null
        } catch (e: Throwable) {
            // Any Throwable while reading the interfaces is reported and turned into null.
            Logger.report(e, "Couldn't extract MAC address for device!")
            null
        }
    }

    // Stored id first, then the eth0 MAC address, then a random UUID.
    protected fun resolveDeviceId(): String {
        // Nothing is stored here, so until an id is saved the UUID fallback changes on each call.
        return preferences.getString(PREF_DEVICE_MAC_ID, null) ?: extractMacAddress()?.also { macAddress ->
            return macAddress
        } ?: UUID.randomUUID().toString()
    }

    companion object {
        private const val PREF_DEVICE_MAC_ID = "macAddress"
    }
}
