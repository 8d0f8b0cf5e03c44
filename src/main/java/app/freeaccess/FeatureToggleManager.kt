package app.freeaccess

import com.ixdezo.config.firebase.RemoteConfigFacade
import com.ixdezo.config.firebase.model.lite_mode.AutoPlayTrailerCAConfig
import com.ixdezo.config.firebase.model.lite_mode.AutoPlayTrailerConfig
import com.ixdezo.config.firebase.model.securitymode.SecurityModeConfig
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

/** The feature toggles the screens and use cases read, all from the remote config. */
interface FeatureToggleManager {
    fun isFreeAccessEnabled(): Boolean
    fun updateToggles(): Disposable
    fun getSecurityModeConfig(): SecurityModeConfig?
    fun getAutoPlayTrailerConfig(): AutoPlayTrailerConfig?
    fun getAutoPlayTrailerContentAreaConfig(): AutoPlayTrailerCAConfig?
    fun isPopularSearchEnabled(): Boolean
    fun isPromoFeatureEnabled(): Boolean
    fun isFeatureEnabled(): Boolean
    fun isPurchaseStateEnabled(): Boolean
    fun isGuestLiveEnabled(): Boolean
    fun isPlayableInfoV2Enabled(): Boolean
    fun isTimeShiftEnabled(): Boolean
    fun isVirtualStreamEnabled(): Boolean

    /** Reads each toggle from the remote config; free access is the lite-mode anonymous-play value, kept by updateToggles. */
    class FromRemoteConfig(private val remoteConfig: RemoteConfigFacade) : FeatureToggleManager {
        @Volatile
        private var freeAccess = false

        override fun isFreeAccessEnabled() = freeAccess

        override fun updateToggles(): Disposable {
            freeAccess = remoteConfig.getLiteModeConfig().featuresConfig?.anonymousPlayAvailable?.value ?: true
            return Disposables.empty()
        }

        override fun getSecurityModeConfig() = remoteConfig.getSecurityModeConfig()
        override fun getAutoPlayTrailerConfig() = remoteConfig.getLiteModeConfig().assetPageConfig?.autoPlayTrailerConfig
        override fun getAutoPlayTrailerContentAreaConfig() =
            remoteConfig.getLiteModeConfig().contentAreaPageConfig?.autoPlayTrailerConfig
        override fun isPopularSearchEnabled() = remoteConfig.getLiteModeConfig().searchPageConfig?.recommendationCg?.enabled == true
        override fun isPromoFeatureEnabled() = remoteConfig.isPromoCheckserviceEnabled()
        override fun isFeatureEnabled() = remoteConfig.getLiteModeConfig().contentAreaPageConfig?.filtersConfig?.enabled == true
        override fun isPurchaseStateEnabled() = remoteConfig.isPluginFeatureEnabled("purchase_state")
        override fun isGuestLiveEnabled() = remoteConfig.isPluginFeatureEnabled("guest_live")
        override fun isPlayableInfoV2Enabled() = remoteConfig.isPluginFeatureEnabled("playable_info_v2")
        override fun isTimeShiftEnabled() = remoteConfig.isPluginFeatureEnabled("time_shift")
        override fun isVirtualStreamEnabled() = remoteConfig.isPluginFeatureEnabled("virtual_stream")
    }
}
