package com.ixdezo.config.firebase

import com.ixdezo.config.firebase.model.advertising.AdBannerPlacingConfig
import com.ixdezo.config.firebase.model.catfish.PromoCatfishBannerLockedUpPeriod
import com.ixdezo.config.firebase.model.lite_mode.LiteModeConfig
import com.ixdezo.config.firebase.model.player.analytic.PlayerAnalyticsConfig
import com.ixdezo.config.firebase.model.player.engine.RemotePlayerEngineConfig
import com.ixdezo.config.firebase.model.securitymode.SecurityModeConfig
import com.ixdezo.config.firebase.model.tracing.AppTraceConfig
import com.ixdezo.config.firebase.model.update.tv.AppUpdaterConfig
import com.ixdezo.config.firebase.model.vast.AdConfigGlobal
import datetime.AppDateTimeConfig
import kotlinx.coroutines.flow.Flow

/**
 * The app's one view of the remote config: typed feature flags and configs, kept up to date
 * once registerListeners has run.
 */
interface RemoteConfigFacade {
    fun getSecurityModeConfig(): SecurityModeConfig?
    fun getAppUpdaterConfig(): AppUpdaterConfig?
    fun isHttpCachingEnabled(): Boolean
    fun isSplashBannerRequestEnable(): Boolean
    fun getAutoPlayNextMovieConfig(): String
    fun isFeatureVastEnabled(): Boolean
    fun isFeatureVotingEnabled(): Boolean
    fun getAdConfigGlobal(): AdConfigGlobal?

    /** Fetches the remote values and subscribes to pushed updates. */
    fun registerListeners()
    fun isDecreaseSpeedExperiment(): Boolean
    fun isFeatureLoginByQrcodeEnabled(): Boolean
    fun getExpirationTimeInMinutes(): Long

    /** The server's time (the clock with the server offset applied), which cache lifetimes are measured on. */
    fun remoteTimeMillis(): Long = app.firebase.time.ServerTimeOffset.now()
    fun getAppDateTimeConfig(): AppDateTimeConfig?
    fun isPromoCheckserviceEnabled(): Boolean
    fun getPlayerEngineConfig(): RemotePlayerEngineConfig?
    fun getAdBannerPlacingConfig(): AdBannerPlacingConfig
    fun observeHttpCachingEnabled(): Flow<Boolean?>
    fun getAppTraceConfig(): AppTraceConfig
    fun isPluginFeatureEnabled(featureKey: String): Boolean
    fun getVastAdList(): List<*>
    fun getLiteModeConfig(): LiteModeConfig
    fun getPlayerAnalyticsConfig(): PlayerAnalyticsConfig
    fun getPromoCatfishLockedUpPeriod(): PromoCatfishBannerLockedUpPeriod

    /** The superpower promo check runs when the promo check service is on. */
    fun isSuperpowerEnabled(): Boolean = isPromoCheckserviceEnabled()

    /** The promo catfish banner, a plugin feature like the others. */
    fun isCatfishEnabled(): Boolean = isPluginFeatureEnabled("promo_catfish")

    /** The region the config was fetched for: the device's country. */
    fun getRegion(): String = java.util.Locale.getDefault().country

    /** The TV banners on the home screen, a plugin feature like the others. */
    fun isTvBannerEnabled(): Boolean = isPluginFeatureEnabled("tv_banner")
}
