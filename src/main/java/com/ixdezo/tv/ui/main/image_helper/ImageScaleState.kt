/*
 * Image anchor and scale factor, defaulting to centred at 1.0, unscaled.
 */
package com.ixdezo.tv.ui.main.image_helper

data class ImageScaleState(
    val position: ImageTranslationPosition = ImageTranslationPosition.CENTER,
    val scaleValue: Float = 1.0f,
)
