/*
 * Plain URL background that can carry a transcoding flag, which is off by default.
 */
package com.ixdezo.tv.ui.main.image_helper

data class ImageType(
    override val url: String,
    override val isCastAndCrewScreen: Boolean = false,
    override val enableTranscoding: Boolean = false
) : BaseImageType(url, isCastAndCrewScreen, enableTranscoding)
