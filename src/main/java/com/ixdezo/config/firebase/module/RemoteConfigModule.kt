/*
 * Exposes typed application settings backed by a RemoteConfigProvider. Each property getter asks
 * the provider again on every access, so nothing is cached here and a value can change between two
 * reads. Flags and numbers go through getConfigByKeyAndType, which dispatches on the requested
 * KClass to the provider's typed getters. Structured settings are stored as JSON strings and
 * parsed with a fresh Gson instance on every read. A blank string or a failed parse ends in null
 * or in a built-in default, depending on the property. Update listeners are handed straight to the
 * provider.
 */
package com.ixdezo.config.firebase.module

import app.logging.Logger
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import promo.catfish.PromoCatfishBannerLockedUpPeriodMapper
import com.ixdezo.config.firebase.model.advertising.AdBannerPlacingConfig
import com.ixdezo.config.firebase.model.catfish.PromoCatfishBannerLockedUpPeriod
import com.ixdezo.config.firebase.model.info_banner.InfoBannersConfig
import com.ixdezo.config.firebase.model.lite_mode.AutoPlayTrailerType
import com.ixdezo.config.firebase.model.lite_mode.LiteModeConfig
import com.ixdezo.config.firebase.model.metroplitka.AbMetroplitkaConfigAnalyticName
import com.ixdezo.config.firebase.model.metroplitka.AbMetroplitkaRemoteConfig
import com.ixdezo.config.firebase.model.metroplitka.AbMetroplitkaRemoteConfigName
import pagination.PaginationDeviceConfig
import com.ixdezo.config.firebase.model.player.analytic.PlayerAnalyticsConfig
import com.ixdezo.config.firebase.model.player.engine.RemotePlayerEngineConfig
import com.ixdezo.config.firebase.model.rate_us.RateUsPopupConfig
import com.ixdezo.config.firebase.model.securitymode.SecurityModeConfig
import com.ixdezo.config.firebase.model.shorts.FeatureShortsConfig
import com.ixdezo.config.firebase.model.tracing.AppTraceConfig
import com.ixdezo.config.firebase.model.update.tv.AppUpdaterConfig
import com.ixdezo.config.firebase.model.url.UrlResolveRulesConfig
import com.ixdezo.config.firebase.model.vast.AdConfigGlobal
import com.ixdezo.config.firebase.model.vast.VastConfig
import datetime.AppDateTimeConfig
import remoteconfig.ConfigUpdateListener
import config.remote.RemoteConfigProvider
import giveaways.config.InAppGiveawaysConfig
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/**
 * The mapper is used only by promoCatfishBannerLockedUpPeriod; every other member reads through
 * the provider.
 */
class RemoteConfigModule(
    private val promoCatfishBannerLockedUpPeriodMapper: PromoCatfishBannerLockedUpPeriodMapper,
    private val remoteConfigProvider: RemoteConfigProvider
) {

    /**
     * Re-reads and re-parses vast_config on each access through adConfigGlobal. It is null when
     * that key is blank, unparseable, or has no configs list; otherwise it keeps only entries
     * whose enabled is true. For example, three configs with one enabled give a one-element list,
     * and none enabled gives an empty list rather than null.
     */
    val enabledVastConfigs: List<VastConfig>?
        get() = adConfigGlobal?.configs?.filter { it.enabled }

    /**
     * Nullable JSON-backed setting: a blank string or any exception thrown during parsing yields
     * null, so callers must handle an absent config.
     */
    val securityModeConfig: SecurityModeConfig?
        get() = getConfigByKeyAndType(
            "security_mode_config",
            String::class
        ).run {
            with(this as String) {
                // Blank text is turned into null here so Gson is never asked to parse it; only
                // non-blank text reaches the runCatching parse.
                if (isBlank()) {
                    Logger.debug("RemotePlayerEngineConfig: isEmpty")
                    null
                } else runCatching {
                    // runCatching wraps the whole parse, so malformed JSON or a type mismatch
                    // becomes a failed Result instead of propagating to the caller.
                    Gson().fromJson(
                        this,
                        SecurityModeConfig::class.java
                    )
                }
                    .onFailure {
                        // The log line records only the target type and key, not the caught
                        // exception, before getOrNull turns the failure into null.
                        Logger.error(
                            "Cannot fetch type value with type ${SecurityModeConfig::class.java.name} by key: security_mode_config"
                        )
                    }
                    .getOrNull()
            }
        }

    /**
     * Exposes the provider so the getters below that call getString directly, and outside callers,
     * read the same source as getConfigByKeyAndType.
     */
    val remoteConfig: RemoteConfigProvider
        get() = remoteConfigProvider

    /**
     * Returned as the raw string with no blank check or parsing; interpreting its contents is left
     * to the caller.
     */
    val autoPlayNextMovieConfig: String
        get() = getConfigByKeyAndType(
            "auto_play_next_movie_config",
            String::class
        ) as String

    /**
     * Boolean flags like this one rely on the Boolean::class branch of getConfigByKeyAndType, so
     * the cast matches what that branch returns.
     */
    val isFeatureConfigKibanaLoggingEnabled: Boolean
        get() = getConfigByKeyAndType(
            "feature_config_kibana_logging",
            Boolean::class
        ) as Boolean

    val isFeatureVastEnabled: Boolean
        get() = getConfigByKeyAndType(
            "feature_vast_enabled",
            Boolean::class
        ) as Boolean

    /**
     * No listener list is kept in this class; registration is delegated entirely to the provider.
     */
    fun addRemoteConfigListener(listener: ConfigUpdateListener) {
        remoteConfigProvider.addConfigUpdateListener(listener)
    }

    val isFeatureVotingEnabled: Boolean
        get() = getConfigByKeyAndType(
            "feature_voting_enabled",
            Boolean::class
        ) as Boolean

    /**
     * Never null: blank text, a null parse result, or any exception thrown while parsing all
     * produce a default-constructed LiteModeConfig.
     */
    val liteModeConfig: LiteModeConfig
        get() {
            val jsonString = getConfigByKeyAndType(
                "lite_mode_config",
                String::class
            ) as String
            if (jsonString.isBlank()) {

                return LiteModeConfig()
            }
            return try {
                // The TypeToken supplies the reflected target Type passed to fromJson below.
                val listType = object : TypeToken<LiteModeConfig>() {}.type
                // A fresh builder is created on every access so that AutoPlayTrailerType values
                // are read through deserializeAutoPlayTrailerType rather than Gson's default
                // reflective handling.
                GsonBuilder()
                    .registerTypeAdapter(
                        AutoPlayTrailerType::class.java,
                        JsonDeserializer { json, _, _ ->
                            deserializeAutoPlayTrailerType(json)
                        }
                    )
                    .create()
                    .fromJson<LiteModeConfig>(jsonString, listType) ?: LiteModeConfig()
            } catch (e: Exception) {
                // The catch covers exceptions thrown by the custom deserializer as well as JSON
                // syntax errors, so a single bad trailer value discards the whole config.
                Logger.error("Failed to parse lite mode config: $e")
                LiteModeConfig()
            }
        }

    /**
     * JsonElement.asString throws for objects and for arrays that do not hold exactly one element;
     * liteModeConfig's catch converts such a throw into its default.
     */
    private fun deserializeAutoPlayTrailerType(json: JsonElement): AutoPlayTrailerType {
        return AutoPlayTrailerType.fromValue(json.asString)
    }

    val isFeatureZoryanaEnabled: Boolean
        get() = getConfigByKeyAndType(
            "feature_zoryana_enable",
            Boolean::class
        ) as Boolean

    /**
     * Never null: when the string is blank or parsing fails, the fallback disables the feature
     * with empty list strings, endZoneMultiplier 30 and debounceDuration 3000.
     */
    val featureShortsConfig: FeatureShortsConfig
        get() = getConfigByKeyAndType(
            "feature_shorts_config",
            String::class
        ).run {
            with(this as String) {
                if (isBlank()) {
                    Logger.debug("RemotePlayerEngineConfig: isEmpty")
                    null
                } else runCatching {
                    Gson().fromJson(
                        this,
                        FeatureShortsConfig::class.java
                    )
                }
                    .onFailure {
                        Logger.error(
                            "Cannot fetch type value with type ${FeatureShortsConfig::class.java.name} by key: feature_shorts_config"
                        )
                    }
                    .getOrNull()
            }
        } ?: FeatureShortsConfig(
            isEnable = false,
            shortsVideoDisabledList = "",
            endZoneMultiplier = 30,
            watchPercentMinusPercentCurrentFollowing = "",
            watchPercentPlusPercentCurrentFollowing = "",
            debounceDuration = 3000
        )

    val isHttpCachingEnabled: Boolean
        get() = getConfigByKeyAndType(
            "http_caching_enabled_config",
            Boolean::class
        ) as Boolean

    /**
     * Parsed into an untyped map, so Gson's default object handling applies: nested objects become
     * maps, arrays become lists, and numbers become Double. For example, {"a":1} gives "a" mapped
     * to 1.0.
     */
    val experimentComposeConfig: Map<String, Any>
        get() {
            val jsonString = getConfigByKeyAndType(
                "experiment_compose_config",
                String::class
            ) as String
            if (jsonString.isBlank()) {
                return emptyMap()
            }
            return try {
                val listType = object : TypeToken<Map<String, Any>>() {}.type
                // fromJson can return null, for example for the literal JSON null, so the elvis
                // keeps the result an empty map.
                Gson().fromJson(jsonString, listType) ?: emptyMap()
            } catch (e: Exception) {
                Logger.error("Failed to parse Compose feature config: $e")
                emptyMap()
            }
        }

    /**
     * Unlike the other JSON getters, this one has no blank check and no logging; any parse
     * exception silently becomes null.
     */
    val paginationDeviceConfig: PaginationDeviceConfig?
        get() {
            val jsonString = remoteConfig.getString(
                "pagination_device_config"
            )
            return runCatching {
                Gson().fromJson(jsonString, PaginationDeviceConfig::class.java)
            }.getOrNull()
        }

    /**
     * Never null: on blank or unparseable input both banner flags fall back to false.
     */
    val adBannerPlacingConfig: AdBannerPlacingConfig
        get() = getConfigByKeyAndType(
            "ad_banner_placing",
            String::class
        ).run {
            with(this as String) {
                if (isBlank()) {
                    Logger.debug("RemotePlayerEngineConfig: isEmpty")
                    null
                } else runCatching {
                    Gson().fromJson(
                        this,
                        AdBannerPlacingConfig::class.java
                    )
                }
                    .onFailure {
                        Logger.error(
                            "Cannot fetch type value with type ${AdBannerPlacingConfig::class.java.name} by key: ad_banner_placing"
                        )
                    }
                    .getOrNull()
            }
        } ?: AdBannerPlacingConfig(
            isEnabledBanner = false,
            isEnabledAdBlockerBanner = false
        )

    /**
     * Nullable player engine settings, parsed in the same way as securityModeConfig.
     */
    val playerEngineConfig: RemotePlayerEngineConfig?
        get() = getConfigByKeyAndType(
            "player_engine_config",
            String::class
        ).run {
            with(this as String) {
                if (isBlank()) {
                    Logger.debug("RemotePlayerEngineConfig: isEmpty")
                    null
                } else runCatching {
                    Gson().fromJson(
                        this,
                        RemotePlayerEngineConfig::class.java
                    )
                }
                    .onFailure {
                        Logger.error(
                            "Cannot fetch type value with type ${RemotePlayerEngineConfig::class.java.name} by key: player_engine_config"
                        )
                    }
                    .getOrNull()
            }
        }

    /**
     * Only JsonParseException is caught. This covers Gson syntax errors, since JsonSyntaxException
     * is a subclass, and the explicit throw in parseAbMetroplitkaConfig. Any other exception
     * propagates to the caller.
     */
    val metroplitkaExperimentConfig: AbMetroplitkaRemoteConfig
        get() = getConfigByKeyAndType(
            "metroplitka_experiment",
            String::class
        ).run {
            val metroplitkaExperimentConfig = this as String
            try {
                parseAbMetroplitkaConfig(metroplitkaExperimentConfig)
            } catch (t: JsonParseException) {
                // The fallback is also used when the parse result is null or when a required field
                // is missing.
                defaultAbMetroplitkaConfig
            }
        }

    /**
     * A getter rather than a stored value, so each fallback is a new instance: an inactive
     * experiment with service BIG and analytics name A.
     */
    private val defaultAbMetroplitkaConfig: AbMetroplitkaRemoteConfig
        get() = AbMetroplitkaRemoteConfig(
            isExperimentActive = false,
            serviceName = AbMetroplitkaRemoteConfigName.BIG,
            nameForAnalytic = AbMetroplitkaConfigAnalyticName.A
        )

    /**
     * Gson fills fields reflectively, so a field absent from the JSON stays null. The validation
     * therefore checks the parse result and the two name fields explicitly. isExperimentActive is
     * not validated.
     */
    private fun parseAbMetroplitkaConfig(abTestHorizontalLayoutRemoteConfig: String): AbMetroplitkaRemoteConfig {
        val remoteConfig = Gson().fromJson(
            abTestHorizontalLayoutRemoteConfig,
            AbMetroplitkaRemoteConfig::class.java
        )
        if (remoteConfig == null || (
                remoteConfig.serviceName == null ||
                    remoteConfig.nameForAnalytic == null
                )
        ) {
            // The safe calls are needed because this branch is also reached when the parse result
            // itself is null; the message then shows null for every field.
            throw JsonParseException(
                "Some field is invalid: isExperimentActive = ${remoteConfig?.isExperimentActive}, serviceName = ${
                    remoteConfig?.serviceName
                }, nameForAnalytic = ${remoteConfig?.nameForAnalytic}"
            )
        } else {
            // Only a parse result with both serviceName and nameForAnalytic present is returned.
            return remoteConfig
        }
    }

    val isFeatureLoginByQrcodeEnabled: Boolean
        get() = getConfigByKeyAndType(
            "feature_login_by_qrcode_enabled",
            Boolean::class
        ) as Boolean

    /**
     * No blank check and no logging: any exception during parsing yields null, and so does a null
     * parse result.
     */
    val androidInAppGiveawaysConfig: InAppGiveawaysConfig?
        get() = getConfigByKeyAndType(
            "android_in_app_giveaways_config",
            String::class
        ).run {
            val inAppGiveawaysConfig = this as String
            runCatching {
                Gson().fromJson<InAppGiveawaysConfig>(inAppGiveawaysConfig, object : TypeToken<InAppGiveawaysConfig>() {}.type)
            }.getOrNull()
        }

    /**
     * Nullable date-time settings, parsed in the same way as securityModeConfig.
     */
    val appDateTimeConfig: AppDateTimeConfig?
        get() = getConfigByKeyAndType(
            "app_date_time_config",
            String::class
        ).run {
            with(this as String) {
                if (isBlank()) {
                    Logger.debug("RemotePlayerEngineConfig: isEmpty")
                    null
                } else runCatching {
                    Gson().fromJson(
                        this,
                        AppDateTimeConfig::class.java
                    )
                }
                    .onFailure {
                        Logger.error(
                            "Cannot fetch type value with type ${AppDateTimeConfig::class.java.name} by key: app_date_time_config"
                        )
                    }
                    .getOrNull()
            }
        }

    /**
     * Nullable URL rules read from the playable_url_rules key, with a blank string or a parse
     * failure giving null.
     */
    val urlResolveRulesConfig: UrlResolveRulesConfig?
        get() = getConfigByKeyAndType(
            "playable_url_rules",
            String::class
        ).run {
            with(this as String) {
                if (isBlank()) {
                    Logger.debug("RemotePlayerEngineConfig: isEmpty")
                    null
                } else runCatching {
                    Gson().fromJson(
                        this,
                        UrlResolveRulesConfig::class.java
                    )
                }
                    .onFailure {
                        Logger.error(
                            "Cannot fetch type value with type ${UrlResolveRulesConfig::class.java.name} by key: playable_url_rules"
                        )
                    }
                    .getOrNull()
            }
        }

    /**
     * Stored in minutes and converted on every read, for example 15 becomes 900000.
     * TimeUnit.toMillis saturates at Long.MAX_VALUE instead of overflowing, and negative values
     * pass through unchanged.
     */
    val expirationTimeInMillis: Long
        get() {
            val expirationTimeInMinutes = getConfigByKeyAndType(
                "expiration_time_in_minutes_config",
                Long::class
            ) as Long
            return TimeUnit.MINUTES.toMillis(expirationTimeInMinutes)
        }

    /**
     * Nullable updater settings, parsed in the same way as securityModeConfig.
     */
    val appUpdaterConfig: AppUpdaterConfig?
        get() = getConfigByKeyAndType(
            "app_updater_config",
            String::class
        ).run {
            with(this as String) {
                if (isBlank()) {
                    Logger.debug("RemotePlayerEngineConfig: isEmpty")
                    null
                } else runCatching {
                    Gson().fromJson(
                        this,
                        AppUpdaterConfig::class.java
                    )
                }
                    .onFailure {
                        Logger.error(
                            "Cannot fetch type value with type ${AppUpdaterConfig::class.java.name} by key: app_updater_config"
                        )
                    }
                    .getOrNull()
            }
        }

    /**
     * Nullable tracing settings, parsed in the same way as securityModeConfig.
     */
    val appTracingConfig: AppTraceConfig?
        get() = getConfigByKeyAndType(
            "app_tracing_config",
            String::class
        ).run {
            with(this as String) {
                if (isBlank()) {
                    Logger.debug("RemotePlayerEngineConfig: isEmpty")
                    null
                } else runCatching {
                    Gson().fromJson(
                        this,
                        AppTraceConfig::class.java
                    )
                }
                    .onFailure {
                        Logger.error(
                            "Cannot fetch type value with type ${AppTraceConfig::class.java.name} by key: app_tracing_config"
                        )
                    }
                    .getOrNull()
            }
        }

    val isDecreaseSpeedExperimentEnabled: Boolean
        get() = getConfigByKeyAndType(
            "decrease_speed_experiment",
            Boolean::class
        ) as Boolean

    val isSplashBannerRequestEnabled: Boolean
        get() = getConfigByKeyAndType(
            "splash_banner_request_enable",
            Boolean::class
        ) as Boolean

    /**
     * Nullable info banner settings read from config_info_banners, parsed in the same way as
     * securityModeConfig.
     */
    val infoBannersConfig: InfoBannersConfig?
        get() = getConfigByKeyAndType(
            "config_info_banners",
            String::class
        ).run {
            with(this as String) {
                if (isBlank()) {
                    Logger.debug("RemotePlayerEngineConfig: isEmpty")
                    null
                } else runCatching {
                    Gson().fromJson(
                        this,
                        InfoBannersConfig::class.java
                    )
                }
                    .onFailure {
                        Logger.error(
                            "Cannot fetch type value with type ${InfoBannersConfig::class.java.name} by key: config_info_banners"
                        )
                    }
                    .getOrNull()
            }
        }

    /**
     * Source of enabledVastConfigs, read from the vast_config key. A null here makes that property
     * null as well.
     */
    val adConfigGlobal: AdConfigGlobal?
        get() = getConfigByKeyAndType(
            "vast_config",
            String::class
        ).run {
            with(this as String) {
                if (isBlank()) {
                    Logger.debug("RemotePlayerEngineConfig: isEmpty")
                    null
                } else runCatching {
                    Gson().fromJson(
                        this,
                        AdConfigGlobal::class.java
                    )
                }
                    .onFailure {
                        Logger.error(
                            "Cannot fetch type value with type ${AdConfigGlobal::class.java.name} by key: vast_config"
                        )
                    }
                    .getOrNull()
            }
        }

    /**
     * Behaves like experimentComposeConfig: blank text, a null result or a parse failure yields an
     * empty map, and JSON numbers arrive as Double.
     */
    val playerPluginConfig: Map<String, Any>
        get() {
            val jsonString = getConfigByKeyAndType(
                "player_plugin_config",
                String::class
            ) as String

            if (jsonString.isBlank()) {
                return emptyMap()
            }

            return try {
                val type = object : TypeToken<Map<String, Any>>() {}.type
                Gson().fromJson(jsonString, type) ?: emptyMap()
            } catch (e: Exception) {
                Logger.error("Failed to parse player plugin feature config: $e")
                emptyMap()
            }
        }

    /**
     * Nullable player analytics settings, parsed in the same way as securityModeConfig.
     */
    val playerAnalyticsConfig: PlayerAnalyticsConfig?
        get() = getConfigByKeyAndType(
            "player_analytics_config",
            String::class
        ).run {
            with(this as String) {
                if (isBlank()) {
                    Logger.debug("RemotePlayerEngineConfig: isEmpty")
                    null
                } else runCatching {
                    Gson().fromJson(
                        this,
                        PlayerAnalyticsConfig::class.java
                    )
                }
                    .onFailure {
                        Logger.error(
                            "Cannot fetch type value with type ${PlayerAnalyticsConfig::class.java.name} by key: player_analytics_config"
                        )
                    }
                    .getOrNull()
            }
        }

    /**
     * Three cases. A null map (from a parse failure or a null result) gives the default. An empty
     * map gives the default as well, so "{}" gives the default. Only a non-empty map is passed to
     * the mapper.
     */
    val promoCatfishBannerLockedUpPeriod: PromoCatfishBannerLockedUpPeriod
        get() = promoCatfishLockedUpPeriodMap?.let { map ->
            if (map.isNotEmpty()) {
                promoCatfishBannerLockedUpPeriodMapper.map(map)
            } else {
                PromoCatfishBannerLockedUpPeriod.defaultValue()
            }
        } ?: PromoCatfishBannerLockedUpPeriod.defaultValue()

    /**
     * Non-null wrapper over the private rateUsPopupConfig, which is null whenever its JSON cannot
     * be parsed.
     */
    val rateUsPopupConfigOrDefault: RateUsPopupConfig
        get() = rateUsPopupConfig ?: RateUsPopupConfig.defaultValue()

    val isAvailablePromoCheckserviceEnabled: Boolean
        get() = getConfigByKeyAndType(
            "available_promo_checkservice_enabled",
            Boolean::class
        ) as Boolean

    /**
     * Reads the provider directly and returns null on any parse failure without logging. Numeric
     * values inside the map arrive as Double because of Gson's untyped map handling.
     */
    private val promoCatfishLockedUpPeriodMap: Map<String, Any>?
        get() {
            val jsonString = remoteConfig.getString(
                "promo_catfish_locked_up_period_map"
            )
            return runCatching {
                Gson().fromJson<Map<String, Any>>(jsonString, object : TypeToken<Map<String, Any>>() {}.type)
            }.getOrNull()
        }

    /**
     * Kept private so that callers go through rateUsPopupConfigOrDefault and always receive a
     * value.
     */
    private val rateUsPopupConfig: RateUsPopupConfig?
        get() {
            val jsonString = remoteConfig.getString(
                "rate_us_popup_config"
            )
            return runCatching {
                Gson().fromJson(jsonString, RateUsPopupConfig::class.java)
            }.getOrNull()
        }

    // Reads a raw remote config value; only boolean, long, string and double are supported
    @Suppress("UNCHECKED_CAST")
    fun getConfigByKeyAndType(
        key: String,
        classOfT: KClass<*>
    ): Any? {
        // Dispatch compares KClass objects by equality, so only these exact classes match.
        // Int::class, for example, falls through to the exception, and integer settings must be
        // requested as Long.
        return when (classOfT) {
            Boolean::class -> remoteConfig.getBoolean(key)
            Long::class -> remoteConfig.getLong(key)
            String::class -> remoteConfig.getString(key)
            Double::class -> remoteConfig.getDouble(key)

            else -> throw RuntimeException(
                "Cannot fetch type value with type ${classOfT.simpleName} by key: $key"
            )
        }
    }
}
