package com.ixdezo.tv.util.manufacture

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.DisplayMetrics

/**
 * A TV device family the app treats in its own way: a fixed screen density, back on the launcher
 * screen, an app store and a voice search of its own, settings entries of its own.
 */
class TvPlatform(
    val type: Type,
    /** The density the app's screens are laid out at on this platform; null keeps the device's. */
    val densityDpi: Int? = null,
    val appStoreUrl: String? = null,
    private val backPressEnabled: Boolean = true,
) {
    fun isBackPressEnabled() = backPressEnabled

    /** An entry the platform adds to the settings row. */
    class MenuItem(val title: String, val imageRes: Int, val intent: Intent)

    enum class Type(private val manufacturer: String) {
        /** Sets of the INEXT maker: their launcher owns back on the splash screen. */
        INEXT("inext"),
        /** Boxes with a screen of at most 720 lines that report a wrong density. */
        ChinaBox_Low("amlogic"),
        /** Boxes with a larger screen that report a wrong density. */
        ChinaBox_High("amlogic");

        private fun matchesDevice() = Build.MANUFACTURER.equals(manufacturer, ignoreCase = true)

        /** The platform when the device is of this maker, without looking at its screen. */
        fun create(): TvPlatform? =
            if (this == INEXT && matchesDevice()) TvPlatform(this, backPressEnabled = false) else null

        /** The platform when the device is of this maker and its screen fits this type. */
        fun detect(context: Context): TvPlatform? {
            if (this == INEXT) return create()
            if (!matchesDevice()) return null
            val lines = minOf(context.resources.displayMetrics.heightPixels, context.resources.displayMetrics.widthPixels)
            val low = lines <= 720
            return when {
                this == ChinaBox_Low && low -> TvPlatform(this, DisplayMetrics.DENSITY_MEDIUM)
                this == ChinaBox_High && !low -> TvPlatform(this, DisplayMetrics.DENSITY_XHIGH)
                else -> null
            }
        }
    }
}
