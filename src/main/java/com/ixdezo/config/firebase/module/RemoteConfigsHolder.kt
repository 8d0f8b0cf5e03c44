/*
 * Keeps a per-key cache of remote config values in front of a RemoteConfigModule and refreshes it
 * when the module reports updated keys. A null field means no value is cached yet: getters return
 * the field if it is set and otherwise read the module, and a few of them store that read so later
 * calls skip the module. onConfigUpdated re-reads only the fields whose keys arrived, so a cached
 * value stays until its own key is pushed again. The HTTP caching flag is also exposed as a flow
 * backed by a state flow that only pushed updates write.
 */
package com.ixdezo.config.firebase.module

import com.ixdezo.config.firebase.model.advertising.AdBannerPlacingConfig
import com.ixdezo.config.firebase.model.catfish.PromoCatfishBannerLockedUpPeriod
import com.ixdezo.config.firebase.model.info_banner.InfoBannersConfig
import com.ixdezo.config.firebase.model.lite_mode.LiteModeConfig
import com.ixdezo.config.firebase.model.metroplitka.AbMetroplitkaRemoteConfig
import com.ixdezo.config.firebase.model.player.analytic.PlayerAnalyticsConfig
import com.ixdezo.config.firebase.model.player.engine.RemotePlayerEngineConfig
import com.ixdezo.config.firebase.model.player.plugin.PlayerPluginFeatureToggleConfig
import com.ixdezo.config.firebase.model.rate_us.RateUsPopupConfig
import com.ixdezo.config.firebase.model.securitymode.SecurityModeConfig
import com.ixdezo.config.firebase.model.shorts.FeatureShortsConfig
import com.ixdezo.config.firebase.model.tracing.AppTraceConfig
import com.ixdezo.config.firebase.model.update.tv.AppUpdaterConfig
import com.ixdezo.config.firebase.model.url.UrlResolveRulesConfig
import com.ixdezo.config.firebase.model.vast.AdConfigGlobal
import datetime.AppDateTimeConfig
import giveaways.config.InAppGiveawaysConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onStart
import app.logging.Logger
import pagination.PaginationDeviceConfig
import remoteconfig.ConfigUpdateListener
import java.util.concurrent.TimeUnit

class RemoteConfigsHolder(private val remoteConfig: RemoteConfigModule) : ConfigUpdateListener {

    /**
     * Holds the result of isAvailablePromoCheckserviceEnabled, whatever its name says; it is
     * filled by the first isPromoCheckserviceEnabled call or by an
     * available_promo_checkservice_enabled update.
     */
    private var appTraceConfigCache: Boolean? = null
    private var paginationDeviceConfig: PaginationDeviceConfig? = null
    /**
     * Starts as null and is written only by the http_caching_enabled_config branch of
     * onConfigUpdated; isHttpCachingEnabled does not read it, and only observeHttpCachingEnabled
     * does.
     */
    private var httpCachingEnabledState = MutableStateFlow<Boolean?>(null)

    private var securityModeConfig: SecurityModeConfig? = null
    private var inAppGiveawaysConfig: InAppGiveawaysConfig? = null
    private var playerAnalyticsConfig: PlayerAnalyticsConfig? = null
    private var appUpdaterConfig: AppUpdaterConfig? = null
    private var appTraceConfig: AppTraceConfig? = null
    private var adConfigGlobal: AdConfigGlobal? = null

    private var playableUrlRules: UrlResolveRulesConfig? = null
    private var playerEngineConfig: RemotePlayerEngineConfig? = null
    private var vastAdList: List<*>? = null
    private var promoCatfishLockedUpPeriod: PromoCatfishBannerLockedUpPeriod? = null
    private var featureVotingEnabled: Boolean? = null
    private var featureVastEnabled: Boolean? = null
    private var featureLoginByQrcodeEnabled: Boolean? = null
    private var featureZoryanaEnabled: Boolean? = null
    private var autoPlayNextMovieConfig: String? = null
    private var expirationTimeInMinutes: Long? = null
    private var metroplitkaExperiment: AbMetroplitkaRemoteConfig? = null
    private var adBannerPlacing: AdBannerPlacingConfig? = null
    private var featureShortsConfig: FeatureShortsConfig? = null
    private var decreaseSpeedExperiment: Boolean? = null
    private var appDateTimeConfig: AppDateTimeConfig? = null
    private var rateUsPopupConfig: RateUsPopupConfig? = null
    private var experimentComposeConfig: Map<String, Any>? = null
    private var playerPluginConfig: Map<String, Any>? = null
    private var liteModeConfig: LiteModeConfig? = null
    private var infoBannersConfig: InfoBannersConfig? = null
    private var splashBannerRequestEnable: Boolean? = null

    private fun fetchAppTraceConfig(): AppTraceConfig? = remoteConfig.appTracingConfig
    private fun fetchAppUpdaterConfig(): AppUpdaterConfig? = remoteConfig.appUpdaterConfig
    private fun fetchAutoPlayNextMovieConfig(): String = remoteConfig.autoPlayNextMovieConfig
    /**
     * toMinutes truncates toward zero: 90_000 ms gives 1 minute and 59_999 ms gives 0, so the
     * stored value can be shorter than the remote one.
     */
    private fun fetchExpirationTimeInMinutes(): Long =
        TimeUnit.MILLISECONDS.toMinutes(remoteConfig.expirationTimeInMillis)
    private fun fetchExperimentComposeConfig() = remoteConfig.experimentComposeConfig
    private fun fetchDecreaseSpeedExperiment(): Boolean = remoteConfig.isDecreaseSpeedExperimentEnabled
    private fun fetchAdConfigGlobal(): AdConfigGlobal? = remoteConfig.adConfigGlobal
    private fun fetchInAppGiveawaysConfig(): InAppGiveawaysConfig? = remoteConfig.androidInAppGiveawaysConfig
    private fun fetchInfoBannersConfig(): InfoBannersConfig? = remoteConfig.infoBannersConfig
    private fun fetchFeatureLoginByQrcodeEnabled(): Boolean = remoteConfig.isFeatureLoginByQrcodeEnabled
    private fun fetchMetroplitkaExperiment(): AbMetroplitkaRemoteConfig = remoteConfig.metroplitkaExperimentConfig
    private fun fetchPlayerAnalyticsConfig(): PlayerAnalyticsConfig? = remoteConfig.playerAnalyticsConfig
    private fun fetchPlayerEngineConfig(): RemotePlayerEngineConfig? = remoteConfig.playerEngineConfig
    private fun fetchPromoCatfishLockedUpPeriod(): PromoCatfishBannerLockedUpPeriod =
        remoteConfig.promoCatfishBannerLockedUpPeriod

    private fun fetchPromoCheckserviceEnabled(): Boolean = remoteConfig.isAvailablePromoCheckserviceEnabled
    private fun fetchSplashBannerRequestEnable(): Boolean = remoteConfig.isSplashBannerRequestEnabled
    private fun fetchPlayableUrlRules(): UrlResolveRulesConfig? = remoteConfig.urlResolveRulesConfig
    /**
     * orEmpty turns a missing list into an empty one, so getVastAdList and the vast_config branch
     * never hold null.
     */
    private fun fetchVastAdList(): List<*> = remoteConfig.enabledVastConfigs.orEmpty()
    private fun fetchFeatureVastEnabled(): Boolean = remoteConfig.isFeatureVastEnabled
    private fun fetchFeatureVotingEnabled(): Boolean = remoteConfig.isFeatureVotingEnabled
    private fun fetchFeatureZoryanaEnabled(): Boolean = remoteConfig.isFeatureZoryanaEnabled
    private fun fetchAppDateTimeConfig(): AppDateTimeConfig? = remoteConfig.appDateTimeConfig
    fun fetchAdBannerPlacing(): AdBannerPlacingConfig = remoteConfig.adBannerPlacingConfig

    fun isHttpCachingEnabledRemote() = remoteConfig.isHttpCachingEnabled

    /**
     * Reads the module only while nothing is cached and stores that read, so later calls reuse it
     * until a lite_mode_config update replaces it.
     */
    fun getLiteModeConfig(): LiteModeConfig =
        liteModeConfig ?: remoteConfig.liteModeConfig.also { liteModeConfig = it }

    /**
     * Reads the module on every call; isPluginFeatureEnabled is the caller that caches the map.
     */
    fun getPlayerPluginConfig(): Map<String, Any> = remoteConfig.playerPluginConfig

    /**
     * Unlike the lite mode and security getters, this does not store its read; the field is set
     * only by a rate_us_popup_config update.
     */
    fun getRateUsPopupConfig(): RateUsPopupConfig =
        rateUsPopupConfig ?: remoteConfig.rateUsPopupConfigOrDefault

    /**
     * Stores the read even when the module returns null, and a null field is read again on the
     * next call, so a missing config is re-fetched each time.
     */
    fun getSecurityModeConfig(): SecurityModeConfig? =
        securityModeConfig ?: remoteConfig.securityModeConfig.also { securityModeConfig = it }

    /**
     * Only logs; cached fields keep their last values after an error.
     */
    override fun onError(exception: Exception) {
        Logger.error("onError(),  $exception")
    }

    /**
     * Receives the set of changed keys. Each recognised key re-reads just its own field from the
     * module, and keys not matched below are only logged. A field that a getter cached lazily is
     * overwritten here, which is how lite mode, security mode and the other stored reads pick up
     * remote changes.
     */
    override fun onConfigUpdated(updatedKeys: Set<String>) {
        updatedKeys.forEach {
            Logger.debug("Config by key: $it updated")

            when (it) {
                "feature_voting_enabled" -> featureVotingEnabled =
                    fetchFeatureVotingEnabled()

                "android_in_app_giveaways_config" ->
                    inAppGiveawaysConfig = fetchInAppGiveawaysConfig()

                "metroplitka_experiment" -> metroplitkaExperiment =
                    fetchMetroplitkaExperiment()

                "auto_play_next_movie_config" -> autoPlayNextMovieConfig =
                    fetchAutoPlayNextMovieConfig()

                "app_updater_config" -> appUpdaterConfig = fetchAppUpdaterConfig()
                "available_promo_checkservice_enabled" -> appTraceConfigCache =
                    fetchPromoCheckserviceEnabled()

                "feature_shorts_config" ->
                    featureShortsConfig = remoteConfig.featureShortsConfig

                "config_info_banners" ->
                    infoBannersConfig = fetchInfoBannersConfig()

                "experiment_compose_config" ->
                    experimentComposeConfig = fetchExperimentComposeConfig()

                "security_mode_config" ->
                    securityModeConfig = remoteConfig.securityModeConfig

                "lite_mode_config" ->
                    liteModeConfig = remoteConfig.liteModeConfig

                "app_tracing_config" -> appTraceConfig = fetchAppTraceConfig()
                "splash_banner_request_enable" -> splashBannerRequestEnable =
                    fetchSplashBannerRequestEnable()

                "player_analytics_config" ->
                    playerAnalyticsConfig = fetchPlayerAnalyticsConfig()

                "promo_catfish_locked_up_period_map" ->
                    promoCatfishLockedUpPeriod = fetchPromoCatfishLockedUpPeriod()

                "ad_banner_placing" -> adBannerPlacing = fetchAdBannerPlacing()

                "rate_us_popup_config" -> rateUsPopupConfig = remoteConfig.rateUsPopupConfigOrDefault
                "player_engine_config" -> playerEngineConfig = fetchPlayerEngineConfig()
                "http_caching_enabled_config" -> httpCachingEnabledState.value =
                    isHttpCachingEnabledRemote()

                "expiration_time_in_minutes_config" -> expirationTimeInMinutes =
                    fetchExpirationTimeInMinutes()

                "pagination_device_config" -> paginationDeviceConfig =
                    getPaginationDeviceConfig()

                "vast_config" -> {
                    // vast_config drives two fields, so the global ad config and the enabled VAST
                    // list are refreshed together from the same update.
                    adConfigGlobal = fetchAdConfigGlobal()
                    vastAdList = fetchVastAdList()
                }

                "app_date_time_config" -> appDateTimeConfig = fetchAppDateTimeConfig()

                "player_plugin_config" -> playerPluginConfig = getPlayerPluginConfig()

                "feature_vast_enabled" -> featureVastEnabled = fetchFeatureVastEnabled()

                "decrease_speed_experiment" -> decreaseSpeedExperiment =
                    fetchDecreaseSpeedExperiment()

                "feature_zoryana_enable" -> featureZoryanaEnabled =
                    fetchFeatureZoryanaEnabled()

                "feature_login_by_qrcode_enabled" -> featureLoginByQrcodeEnabled =
                    fetchFeatureLoginByQrcodeEnabled()

                "playable_url_rules" ->
                    playableUrlRules = fetchPlayableUrlRules()
            }
        }
    }

    /**
     * Getters of this form return the field when an update has set it, otherwise they read the
     * module without storing the result, so before any update each call reaches the module.
     */
    fun getAdBannerPlacingConfig(): AdBannerPlacingConfig = adBannerPlacing ?: fetchAdBannerPlacing()
    fun getAppDateTimeConfig(): AppDateTimeConfig? = appDateTimeConfig ?: fetchAppDateTimeConfig()
    /**
     * Falls back to a default-constructed AppTraceConfig when both the cache and the module give
     * null, so callers get a non-null config.
     */
    fun getAppTraceConfig(): AppTraceConfig = appTraceConfig ?: fetchAppTraceConfig() ?: AppTraceConfig()
    fun getAutoPlayNextMovieConfig(): String = autoPlayNextMovieConfig ?: fetchAutoPlayNextMovieConfig()
    fun getExpirationTimeInMinutes(): Long = expirationTimeInMinutes ?: fetchExpirationTimeInMinutes()
    fun isDecreaseSpeedExperiment(): Boolean = decreaseSpeedExperiment ?: fetchDecreaseSpeedExperiment()
    fun getAdConfigGlobal(): AdConfigGlobal? = adConfigGlobal ?: fetchAdConfigGlobal()
    /**
     * Ignores httpCachingEnabledState and reads the module each time, so it reflects the module's
     * current value rather than the last pushed one.
     */
    fun isHttpCachingEnabled() = isHttpCachingEnabledRemote()
    fun getVastAdList(): List<*> = vastAdList ?: fetchVastAdList()
    fun isFeatureLoginByQrcodeEnabled(): Boolean = featureLoginByQrcodeEnabled ?: fetchFeatureLoginByQrcodeEnabled()
    /**
     * Uses the same default-construct fallback as getAppTraceConfig, so a missing remote config
     * yields a PlayerAnalyticsConfig built with its default values.
     */
    fun getPlayerAnalyticsConfig(): PlayerAnalyticsConfig = playerAnalyticsConfig ?: fetchPlayerAnalyticsConfig() ?: PlayerAnalyticsConfig()
    fun getPlayerEngineConfig(): RemotePlayerEngineConfig? = playerEngineConfig ?: fetchPlayerEngineConfig()
    fun getPromoCatfishLockedUpPeriod(): PromoCatfishBannerLockedUpPeriod =
        promoCatfishLockedUpPeriod ?: fetchPromoCatfishLockedUpPeriod()

    /**
     * Stores the first read, so later calls skip the module until an
     * available_promo_checkservice_enabled update overwrites the cache.
     */
    fun isPromoCheckserviceEnabled(): Boolean =
        appTraceConfigCache ?: fetchPromoCheckserviceEnabled().also { appTraceConfigCache = it }

    /**
     * Reads the module directly on every call; the pagination_device_config branch above stores
     * its result in paginationDeviceConfig.
     */
    fun getPaginationDeviceConfig(): PaginationDeviceConfig? = remoteConfig.paginationDeviceConfig
    fun isSplashBannerRequestEnable(): Boolean =
        splashBannerRequestEnable ?: fetchSplashBannerRequestEnable().also { splashBannerRequestEnable = it }

    fun getAppUpdaterConfig(): AppUpdaterConfig? = appUpdaterConfig ?: fetchAppUpdaterConfig()
    fun isFeatureVastEnabled(): Boolean = featureVastEnabled ?: fetchFeatureVastEnabled()
    fun isFeatureVotingEnabled(): Boolean = featureVotingEnabled ?: fetchFeatureVotingEnabled()

    /**
     * Registers this holder through two separate calls on the module, so onConfigUpdated and
     * onError can be reached by whichever of them reports updates; until a key arrives, most
     * getters just read the module on each call.
     */
    fun registerListeners() {
        remoteConfig.remoteConfig.registerListener(this)
        remoteConfig.addRemoteConfigListener(this)
    }

    /**
     * Caches the plugin map on first use, then looks up featureKey. An entry must be a
     * PlayerPluginFeatureToggleConfig or absent, because the cast fails on any other type.
     * Example: with no entry the lookup gives null and the result is true; with an entry whose
     * isPluginEnabled is false the result is false.
     */
    fun isPluginFeatureEnabled(featureKey: String): Boolean {
        // A player_plugin_config update also replaces this cached map, so later lookups see the
        // new toggles.
        val pluginConfig = playerPluginConfig ?: getPlayerPluginConfig().also { playerPluginConfig = it }
        val config = pluginConfig[featureKey] as PlayerPluginFeatureToggleConfig?
        // Plugins without an explicit toggle are enabled
        return config?.isPluginEnabled ?: true
    }

    /**
     * onStart emits the current remote value before the state flow's own value. The state flow
     * holds null until an "http_caching_enabled_config" update arrives, and that null is not
     * emitted. distinctUntilChanged drops
     * repeated values, and conflate gives a slow collector only the latest one.
     */
    fun observeHttpCachingEnabled(): Flow<Boolean?> {
        // Emits the current remote value first, then every pushed update
        return httpCachingEnabledState
            .filter { it != null }
            .onStart { emit(isHttpCachingEnabled()) }
            .distinctUntilChanged()
            .conflate()
    }
}
