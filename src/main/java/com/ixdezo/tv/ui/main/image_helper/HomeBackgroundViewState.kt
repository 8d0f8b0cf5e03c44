/*
 * Background layout state: guideline fractions and image scaling, defaulting to 0.4 down and 0.62
 * right.
 */
package com.ixdezo.tv.ui.main.image_helper

data class HomeBackgroundViewState(
    val downGuidelineLevel: Float = 0.4f,
    val rightGuidelineLevel: Float = 0.62f,
    val imageScaleState: ImageScaleState  = ImageScaleState(),
) {
    companion object
}
