/*
 * Resolves the device ID once at construction, saves it back through DeviceIdStore, and returns
 * that same value from every getDeviceId call.
 */
package com.ixdezo.tv.util

import android.content.SharedPreferences
import device.identity.DeviceIdStore

class PreferenceKeyStore(preferences: SharedPreferences) : DeviceIdStore(preferences) {

    private val key: String

    override fun getDeviceId(): String {
        return this.key
    }

    init {
        val resolvedKey = resolveDeviceId()
        this.key = resolvedKey
        saveDeviceId(resolvedKey)
    }
}
