package com.ixdezo.config.firebase.model.update.tv

/** Remote "app_updater_config" (read by the app updater). */
class AppUpdaterConfig
