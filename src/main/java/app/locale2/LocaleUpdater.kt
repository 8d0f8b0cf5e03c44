/*
 * Pushes a new locale and a resolved screen density into two Resources objects, first the
 * application context's and then the given one. Each configuration is changed in place, on Android
 * N and later handed to the caller's callback, and then written back with updateConfiguration.
 */
package app.locale2

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import com.ixdezo.tv.util.manufacture.DensityResolver
import com.ixdezo.tv.util.manufacture.DeviceManufacturer
import java.util.Locale

object LocaleUpdater {

    fun applyLocale(
        applicationContext: Context,
        newLocale: Locale,
        resources: Resources,
        createConfigurationContext: (Configuration) -> Unit,
        manufacture: DeviceManufacturer,
    ) {
        val appRes = applicationContext.resources
        val appMetrics = appRes.displayMetrics
        val appConfig = appRes.configuration.apply {
            setLocale(newLocale)
            // Density comes from the given resources even for the application configuration, so
            // both end with the same densityDpi.
            densityDpi = DensityResolver.resolve(manufacture, resources).densityDpi
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            createConfigurationContext(appConfig)
        }
        appRes.updateConfiguration(appConfig, appMetrics)

        val baseMetrics = resources.displayMetrics
        val baseConfig = resources.configuration.apply {
            // Also changes the process-wide default locale, which affects every later
            // Locale.getDefault() call.
            Locale.setDefault(newLocale)
            setLocale(newLocale)
            densityDpi = DensityResolver.resolve(manufacture, resources).densityDpi
        }

        // Before Android N only updateConfiguration is applied and the callback is not called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            createConfigurationContext(baseConfig)
        }
        resources.updateConfiguration(baseConfig, baseMetrics)
    }
}
