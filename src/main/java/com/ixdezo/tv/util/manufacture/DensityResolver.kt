package com.ixdezo.tv.util.manufacture

import android.content.res.Resources
import android.util.DisplayMetrics

/** The display metrics the app's screens use: the device's, at the platform's density if it fixes one. */
object DensityResolver {

    fun resolveDisplayMetrics(manufacture: DeviceManufacturer, resources: Resources): DisplayMetrics {
        val metrics = DisplayMetrics().apply { setTo(resources.displayMetrics) }
        val dpi = manufacture.tvPlatform?.densityDpi ?: return metrics
        val fontScale = metrics.scaledDensity / metrics.density
        metrics.densityDpi = dpi
        metrics.density = dpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()
        metrics.scaledDensity = metrics.density * fontScale
        return metrics
    }

    fun resolve(manufacture: DeviceManufacturer, resources: Resources): DisplayMetrics =
        resolveDisplayMetrics(manufacture, resources)
}
