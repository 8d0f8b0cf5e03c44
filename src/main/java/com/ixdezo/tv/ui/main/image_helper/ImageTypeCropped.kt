/*
 * Cropped URL background; transcoding stays at the base default of false.
 */
package com.ixdezo.tv.ui.main.image_helper

data class ImageTypeCropped(
    override val url: String,
    override val isCastAndCrewScreen: Boolean = false,
) : BaseImageType(url, isCastAndCrewScreen)
