package config.remote

import config.RemoteConfigListener
import remoteconfig.ConfigUpdateListener

/**
 * Typed reads of the remote config values, the initial fetch and pushed updates. A key missing
 * on the server reads as its default.
 */
interface RemoteConfigProvider {
    fun getBoolean(key: String): Boolean

    fun getLong(key: String): Long

    fun getDouble(key: String): Double

    fun getString(key: String): String

    fun getAll(): Map<String, Any>

    /** Suspends until the initial fetch finished; false when it failed. */
    suspend fun fetchSuspend(): Boolean

    /** Fetches and activates the values, then reports every key to the listener. */
    fun fetchConfig(listener: RemoteConfigListener)

    /** Reports the keys of every later pushed update to the listener. */
    fun addUpdateListener(listener: RemoteConfigListener)

    /** Starts the initial fetch, whose keys the listener receives once it is activated. */
    fun registerListener(listener: ConfigUpdateListener) = fetchConfig(listener.asRemoteConfigListener())

    /** Lets the listener follow pushed updates. */
    fun addConfigUpdateListener(listener: ConfigUpdateListener) =
        addUpdateListener(listener.asRemoteConfigListener())
}

private fun ConfigUpdateListener.asRemoteConfigListener() = object : RemoteConfigListener {
    override fun onKeysUpdated(keys: Set<String>) = onConfigUpdated(keys)

    override fun onError(error: Exception) = this@asRemoteConfigListener.onError(error)
}
