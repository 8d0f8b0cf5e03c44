package config

/** Receives the keys a remote config fetch or a pushed update activated, or its failure. */
interface RemoteConfigListener {
    fun onKeysUpdated(keys: Set<String>)

    fun onError(error: Exception)
}
