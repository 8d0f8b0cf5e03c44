package com.ixdezo.tv.util.manufacture

import android.content.Context

/** What the app knows of the device it runs on: its TV platform, if it is one the app knows. */
class DeviceManufacturer(context: Context) {

    private val manufacture = Manufacture(context)

    val tvPlatform: TvPlatform? get() = manufacture.displaySpecificPlatform

    /** The platform's own app store, where it has one. */
    fun getAppStoreUrl(): String? = tvPlatform?.appStoreUrl

    /** The known platform, or null on a device the app has no special handling for. */
    fun getInfo(): TvPlatform? = tvPlatform
}
