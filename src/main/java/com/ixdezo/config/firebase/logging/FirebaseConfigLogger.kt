package com.ixdezo.config.firebase.logging

import app.firebase.FirebaseConfigChanges
import com.ixdezo.config.firebase.module.RemoteConfigModule
import remoteconfig.ConfigUpdateListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands every remote config change, as key and value, to the added loggers, while the
 * "feature_config_kibana_logging" flag is on; failures go to the loggers as exceptions.
 */
class FirebaseConfigLogger(private val remoteConfig: RemoteConfigModule) : ConfigUpdateListener {

    private val loggers = CopyOnWriteArrayList<FirebaseLogger>()

    /** Subscribes to the remote config with the first logger added. */
    fun addLogger(logger: FirebaseLogger) {
        val first = loggers.isEmpty()
        loggers.addIfAbsent(logger)
        if (first) remoteConfig.addRemoteConfigListener(this)
    }

    override fun onConfigUpdated(updatedKeys: Set<String>) {
        if (updatedKeys.isEmpty() || !remoteConfig.isFeatureConfigKibanaLoggingEnabled) return
        val changes = updatedKeys.sorted().map { key ->
            FirebaseConfigChanges(key, remoteConfig.remoteConfig.getString(key))
        }
        loggers.forEach { it.logEvents(changes) }
    }

    override fun onError(exception: Exception) {
        loggers.forEach { it.logException(exception) }
    }
}
