package tv.live.switcher

/** Told when the switcher starts and stops loading a group's channels. */
fun interface LoadingProgressStateListener {
    fun onLoadingProgressChanged(loading: Boolean)
}
