package com.ixdezo.config.firebase.model.update.tv

/** Remote "app_updater_config": the newest app version and whether updating is forced. */
data class AppUpdaterConfig(
    val latestVersion: String? = null,
    val forceUpdate: Boolean = false
)
