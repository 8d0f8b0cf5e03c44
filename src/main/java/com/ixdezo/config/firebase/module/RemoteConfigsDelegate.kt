/*
 * Implements RemoteConfigFacade by passing each call on to a RemoteConfigsHolder, so callers get
 * whatever caching that holder applies. A value comes either from a holder field that a pushed
 * config update refreshed or, before any such update, straight from the RemoteConfigModule.
 * registerListeners sets up the update callbacks through which onConfigUpdated refreshes those
 * holder fields; until a key is pushed, most getters read the module on every call.
 */
package com.ixdezo.config.firebase.module

import com.ixdezo.config.firebase.model.advertising.AdBannerPlacingConfig
import com.ixdezo.config.firebase.model.catfish.PromoCatfishBannerLockedUpPeriod
import com.ixdezo.config.firebase.model.lite_mode.LiteModeConfig
import com.ixdezo.config.firebase.model.player.analytic.PlayerAnalyticsConfig
import com.ixdezo.config.firebase.model.player.engine.RemotePlayerEngineConfig
import com.ixdezo.config.firebase.model.tracing.AppTraceConfig
import com.ixdezo.config.firebase.model.vast.AdConfigGlobal
import datetime.AppDateTimeConfig
import kotlinx.coroutines.flow.Flow
import com.ixdezo.config.firebase.RemoteConfigFacade

/**
 * Open and internal, so it can be subclassed within the module; each override below is a one-line
 * pass-through with no logic of its own.
 */
internal open class RemoteConfigsDelegate(
    private val remoteConfigsHolder: RemoteConfigsHolder,
    private val remoteConfig: RemoteConfigModule
) : RemoteConfigFacade {

    override fun getSecurityModeConfig() = remoteConfigsHolder.getSecurityModeConfig()
    override fun getAppUpdaterConfig() = remoteConfigsHolder.getAppUpdaterConfig()

    /**
     * Not cached: the holder reads the module's flag on every call, unlike most getters here.
     */
    override fun isHttpCachingEnabled() = remoteConfigsHolder.isHttpCachingEnabled()

    override fun isSplashBannerRequestEnable(): Boolean = remoteConfigsHolder.isSplashBannerRequestEnable()

    override fun getAutoPlayNextMovieConfig(): String = remoteConfigsHolder.getAutoPlayNextMovieConfig()

    override fun isFeatureVastEnabled(): Boolean = remoteConfigsHolder.isFeatureVastEnabled()

    override fun isFeatureVotingEnabled(): Boolean = remoteConfigsHolder.isFeatureVotingEnabled()

    override fun getAdConfigGlobal(): AdConfigGlobal? = remoteConfigsHolder.getAdConfigGlobal()

    /**
     * Hooks the holder into the module's update callbacks, through which onConfigUpdated refreshes
     * the cached fields.
     */
    override fun registerListeners() = remoteConfigsHolder.registerListeners()

    override fun isDecreaseSpeedExperiment(): Boolean = remoteConfigsHolder.isDecreaseSpeedExperiment()

    override fun isFeatureLoginByQrcodeEnabled() = remoteConfigsHolder.isFeatureLoginByQrcodeEnabled()

    override fun getExpirationTimeInMinutes(): Long = remoteConfigsHolder.getExpirationTimeInMinutes()

    override fun getAppDateTimeConfig(): AppDateTimeConfig? = remoteConfigsHolder.getAppDateTimeConfig()

    override fun isPromoCheckserviceEnabled() = remoteConfigsHolder.isPromoCheckserviceEnabled()

    override fun getPlayerEngineConfig(): RemotePlayerEngineConfig? = remoteConfigsHolder.getPlayerEngineConfig()

    override fun getAdBannerPlacingConfig(): AdBannerPlacingConfig = remoteConfigsHolder.getAdBannerPlacingConfig()

    override fun observeHttpCachingEnabled(): Flow<Boolean?> = remoteConfigsHolder.observeHttpCachingEnabled()

    override fun getAppTraceConfig(): AppTraceConfig = remoteConfigsHolder.getAppTraceConfig()

    /**
     * Returns true when the holder's plugin config has no toggle entry for featureKey; only an
     * entry whose isPluginEnabled is false turns a plugin off.
     */
    override fun isPluginFeatureEnabled(featureKey: String): Boolean = remoteConfigsHolder.isPluginFeatureEnabled(featureKey)

    override fun getVastAdList(): List<*> = remoteConfigsHolder.getVastAdList()

    override fun getLiteModeConfig(): LiteModeConfig = remoteConfigsHolder.getLiteModeConfig()

    override fun getPlayerAnalyticsConfig(): PlayerAnalyticsConfig = remoteConfigsHolder.getPlayerAnalyticsConfig()

    override fun getPromoCatfishLockedUpPeriod(): PromoCatfishBannerLockedUpPeriod = remoteConfigsHolder.getPromoCatfishLockedUpPeriod()
}
