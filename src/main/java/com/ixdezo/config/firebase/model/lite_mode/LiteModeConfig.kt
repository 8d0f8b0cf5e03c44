package com.ixdezo.config.firebase.model.lite_mode

/**
 * Remote "lite_mode_config": which heavier features each page keeps. A missing section or flag
 * counts as disabled for its callers.
 */
data class LiteModeConfig(
    val featuresConfig: FeaturesConfig? = null,
    val contentAreaPageConfig: ContentAreaPageConfig? = null,
    val assetPageConfig: AssetPageConfig? = null,
    val searchPageConfig: SearchPageConfig? = null,
    val deviceContentGroupConfig: EnabledConfig? = null
)

data class EnabledConfig(val enabled: Boolean? = null)

/** A feature flag with the value used when the feature's own request is skipped. */
data class ValueConfig(val enabled: Boolean? = null, val value: Boolean? = null)

data class FeaturesConfig(val anonymousPlayAvailable: ValueConfig? = null)

data class ContentAreaPageConfig(
    val filtersConfig: EnabledConfig? = null,
    val autoPlayTrailerConfig: AutoPlayTrailerCAConfig? = null
)

data class AssetPageConfig(
    val relatedConfig: RelatedConfig? = null,
    val autoPlayTrailerConfig: AutoPlayTrailerConfig? = null
)

data class RelatedConfig(val enabled: Boolean? = null, val limit: Int? = null)

data class SearchPageConfig(val recommendationCg: EnabledConfig? = null)

data class AutoPlayTrailerConfig(
    val enabled: Boolean? = null,
    val type: AutoPlayTrailerType? = null
)

data class AutoPlayTrailerCAConfig(
    val enabled: Boolean? = null,
    val type: AutoPlayTrailerType? = null
)
