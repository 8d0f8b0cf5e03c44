package config

import com.ixdezo.config.firebase.RemoteConfigFacade
import com.ixdezo.config.firebase.model.tracing.AppTraceConfig

/** Which app flows are traced: the remote config's trace switches (all off until the app hands on its [remoteConfig]). */
class TracerComponent {
    class Tracing(val splash: Boolean, val epgGrid: Boolean, val mainFlow: Boolean)

    class FeatureFlags(private val config: AppTraceConfig) {
        fun tracing() = Tracing(config.splashFlow, config.epgGridFlow, config.mainFlow)
    }

    fun featureFlags() = FeatureFlags(remoteConfig?.getAppTraceConfig() ?: AppTraceConfig())

    companion object {
        @Volatile
        var remoteConfig: RemoteConfigFacade? = null
    }
}
