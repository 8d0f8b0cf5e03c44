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

    enum class Type {
        /** Sets of the INEXT maker: their launcher owns back on the splash screen. */
        INEXT,
        /** Boxes with a screen of at most 720 lines that report more than TV density. */
        ChinaBox_Low,
        /** Boxes with a screen of 1080 lines or more that report less than extra-high density. */
        ChinaBox_High;

        /** The platform when the device is of this maker, without looking at its screen. */
        fun create(): TvPlatform? =
            if (this == INEXT && Build.MANUFACTURER.equals("inext", ignoreCase = true)) {
                TvPlatform(this, backPressEnabled = false)
            } else null

        /** The platform when the device's screen is of this type. */
        fun detect(context: Context): TvPlatform? {
            val metrics = context.resources.displayMetrics
            val lines = minOf(metrics.heightPixels, metrics.widthPixels)
            return when {
                this == INEXT -> create()
                this == ChinaBox_Low && lines <= 720 && metrics.densityDpi > DisplayMetrics.DENSITY_TV ->
                    TvPlatform(this, DisplayMetrics.DENSITY_TV)
                this == ChinaBox_High && lines >= 1080 && metrics.densityDpi < DisplayMetrics.DENSITY_XHIGH ->
                    TvPlatform(this, DisplayMetrics.DENSITY_XHIGH)
                else -> null
            }
        }
    }
}
