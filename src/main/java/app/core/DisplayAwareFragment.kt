/*
 * Base FragmentActivity that sets the resources' display metrics to the values DensityResolver
 * computes for the device. It does this on demand through applyDisplayMetrics and again after each
 * configuration change, and attaches a LifecycleLogger on create.
 */
package app.core

import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ixdezo.tv.util.manufacture.DensityResolver
import com.ixdezo.tv.util.manufacture.DeviceManufacturer
import java.util.Locale

abstract class DisplayAwareFragment : FragmentActivity() {

    /**
     * Created on first access rather than at construction.
     */
    protected val manufactureHelper: DeviceManufacturer by lazy {
        DeviceManufacturer(this)
    }

    protected fun applyDisplayMetrics() {
        val metrics = DensityResolver.resolveDisplayMetrics(manufactureHelper, resources)
        resources.displayMetrics.setTo(metrics)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Makes the new configuration's locale the process default before the resources are
        // updated.
        Locale.setDefault(newConfig.locale)
        val metrics = DensityResolver.resolveDisplayMetrics(manufactureHelper, resources)
        baseContext.resources.updateConfiguration(newConfig, metrics)
        resources.displayMetrics.setTo(metrics)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getLifecycle().addObserver(LifecycleLogger(javaClass))
    }
}
