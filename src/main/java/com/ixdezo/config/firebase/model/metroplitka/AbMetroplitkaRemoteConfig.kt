package com.ixdezo.config.firebase.model.metroplitka

/**
 * Remote "metroplitka_experiment". Gson can leave the names null, which the reader rejects.
 */
data class AbMetroplitkaRemoteConfig(
    val isExperimentActive: Boolean = false,
    val serviceName: AbMetroplitkaRemoteConfigName? = null,
    val nameForAnalytic: AbMetroplitkaConfigAnalyticName? = null
)
