package remoteconfig

/** Told which remote config keys changed, or why reading them failed. */
interface ConfigUpdateListener {
    fun onConfigUpdated(updatedKeys: Set<String>)

    fun onError(exception: Exception)
}
