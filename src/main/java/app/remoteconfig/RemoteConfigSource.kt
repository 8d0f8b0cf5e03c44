/*
 * Serves Firebase Remote Config values through RemoteConfigProvider, reading everything from the
 * shared FirebaseRemoteConfig instance. fetchConfig starts the initial load via the companion
 * helpers: setDefaultsAndFetch applies the XML defaults, and fetchAndApply then ends in
 * applyFetchedKeys or markFetchFailed, either of which completes initialFetchResult. fetchSuspend
 * awaits that deferred, so it cannot return before fetchConfig has run. addUpdateListener
 * separately forwards real-time updates and errors to its own listener.
 */
package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import config.RemoteConfigListener
import config.remote.RemoteConfigProvider
import taskapi.Task
import vb.ConfigUpdate
import vb.ConfigUpdateListener
import com.ixdezo.tv.R
import kotlinx.coroutines.CompletableDeferred

class RemoteConfigSource : RemoteConfigProvider {

    // Completed with the outcome of the initial fetch-and-activate.
    private val initialFetchResult = CompletableDeferred<Boolean>()

    override fun getBoolean(key: String): Boolean = getRemoteConfig().getBoolean(key)

    override fun getLong(key: String): Long = getRemoteConfig().getLong(key)

    override fun getDouble(key: String): Double = getRemoteConfig().getDouble(key)

    override fun getString(key: String): String = getRemoteConfig().getString(key)

    /**
     * Rebuilds the map one entry at a time, replacing each value with the result of its b() call
     * and keeping the keys unchanged.
     */
    override fun getAll(): Map<String, Any> {
        return getRemoteConfig().all.map { (key, value) ->
            key to value.b()
        }.toMap()
    }

    /**
     * A CompletableDeferred completes only once, so the first fetch outcome is final and later
     * fetchConfig calls do not change it; until a fetch ends, this suspends.
     */
    override suspend fun fetchSuspend(): Boolean = initialFetchResult.await()

    override fun fetchConfig(listener: RemoteConfigListener) {
        val remoteConfig = getRemoteConfig()
        // 3600 seconds, one hour, is the minimum fetch interval placed in the settings built
        // below.
        val cacheExpiration = 3600L
        remoteConfig.v(
            FirebaseRemoteConfigSettings
                .Builder()
                .setMinimumFetchIntervalInSeconds(cacheExpiration)
                .build()
        )
            .p { setDefaultsAndFetch(remoteConfig, listener, this, it) }
    }

    override fun addUpdateListener(listener: RemoteConfigListener) {
        val remoteConfig = getRemoteConfig()

        // onUpdate reports only configUpdate.updatedKeys through notifyUpdatedKeys, whereas the
        // initial fetch reports every key; errors bypass that and go straight to listener.onError.
        remoteConfig.h(object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                getRemoteConfig()
                    .g()
                    .f { notifyUpdatedKeys(listener, configUpdate, it) }
            }

            override fun onError(error: FirebaseRemoteConfigException) {
                listener.onError(error)
            }
        })
    }

    /**
     * Helpers receive the RemoteConfigSource explicitly because a companion object has no instance
     * of its own whose initialFetchResult it could complete.
     */
    private companion object {
        private fun setDefaultsAndFetch(
            remoteConfig: FirebaseRemoteConfig,
            listener: RemoteConfigListener,
            source: RemoteConfigSource,
            unused: Void?
        ): Task<Boolean> {
            return remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults).p { fetchAndApply(remoteConfig, listener, source, it) }
        }

        private fun fetchAndApply(
            remoteConfig: FirebaseRemoteConfig,
            listener: RemoteConfigListener,
            source: RemoteConfigSource,
            unused: Void?
        ): Task<Boolean> {
            return remoteConfig
                .j()
                .f { applyFetchedKeys(listener, remoteConfig, source, it) }
                .d { markFetchFailed(source, it) }
        }

        private fun applyFetchedKeys(
            listener: RemoteConfigListener,
            remoteConfig: FirebaseRemoteConfig,
            source: RemoteConfigSource,
            activated: Boolean
        ) {
            // Reports all keys, not just changed ones, and ignores activated, so the deferred
            // becomes true even when nothing new was activated.
            listener.onKeysUpdated(remoteConfig.all.keys)
            source.initialFetchResult.complete(true)
        }

        private fun markFetchFailed(source: RemoteConfigSource, unused: Exception) {
            // The exception is dropped: fetchSuspend callers see only false, and the listener is
            // not told.
            source.initialFetchResult.complete(false)
        }

        private fun notifyUpdatedKeys(
            listener: RemoteConfigListener,
            configUpdate: ConfigUpdate,
            activated: Boolean
        ) {
            listener.onKeysUpdated(configUpdate.updatedKeys)
        }
    }

    private fun getRemoteConfig(): FirebaseRemoteConfig {
        // Asks for the default instance on every call rather than caching it, so all methods work
        // on the same shared config.
        return FirebaseRemoteConfig.getInstance()
    }
}
