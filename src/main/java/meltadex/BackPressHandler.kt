package meltadex

/**
 * A screen inside a dialog or host that may take the Back press itself; the host asks it first
 * (isBackDismissEnabled) and closes or pops only when it declines.
 */
interface BackPressHandler {
    /** True when this screen consumed the press. */
    fun onBackPressed(): Boolean = false

    fun isBackDismissEnabled(): Boolean = onBackPressed()
}
