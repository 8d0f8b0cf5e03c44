// Stand-in for the playback analytics SDK's device info (com.npaw.core.data.DeviceInfo): built from
// the options and written as JSON.
package com.npaw.core.data

import android.content.Context
import org.json.JSONObject

/**
 * Builder fills fields by key, with deviceType falling back to "TV" on leanback devices, and the
 * JSON output omits null fields.
 */
class DeviceInfo private constructor(private val fields: Map<String, String?>) {
    fun mapToJSONString(): String = JSONObject(fields.filterValues { it != null }).toString()

    class Builder {
        private val fields = linkedMapOf<String, String?>()

        fun setDeviceBrand(value: String?) = apply { fields["brand"] = value }
        fun setDeviceModel(value: String?) = apply { fields["model"] = value }
        fun setDeviceType(value: String?, context: Context) = apply {
            fields["deviceType"] = value ?: if (context.packageManager.hasSystemFeature("android.software.leanback")) "TV" else null
        }
        fun setDeviceCode(value: String?) = apply { fields["deviceCode"] = value }
        fun setDeviceOsName(value: String?) = apply { fields["osName"] = value }
        fun setDeviceOsVersion(value: String?) = apply { fields["osVersion"] = value }
        fun build() = DeviceInfo(fields.toMap())
    }
}
