/*
 * Sealed base for URL backgrounds; subclasses supply the url and cast-and-crew flag.
 */
package com.ixdezo.tv.ui.main.image_helper

sealed class BaseImageType(
    url: String,
    isCastAndCrewScreen: Boolean = false,
    open val enableTranscoding: Boolean = false
) : HomeBackgroundState() {
    abstract val url: String
    abstract val isCastAndCrewScreen: Boolean
}
