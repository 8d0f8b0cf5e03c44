/*
 * Preset layouts that build a fresh HomeBackgroundViewState and pass it to setGuidelineState, plus
 * a check of the current background URL. Each preset starts from the defaults, so any field it
 * omits goes back to its default rather than keeping the earlier value.
 */
package com.ixdezo.tv.ui.main.image_helper

fun HomeBackgroundHelper.applyNarrowState() {
    setGuidelineState(HomeBackgroundViewState(
        downGuidelineLevel = 0.2f,
    ))
}

fun HomeBackgroundHelper.applyFullRightGuideline() {
    setGuidelineState(HomeBackgroundViewState(
        rightGuidelineLevel = 1f,
    ))
}

fun HomeBackgroundHelper.applyWideTopRight() {
    setGuidelineState(HomeBackgroundViewState(
        downGuidelineLevel = 0.6f,
        rightGuidelineLevel = 0.3f,
        imageScaleState = ImageScaleState(position = ImageTranslationPosition.TOP_RIGHT, scaleValue = 0.9f),
    ))
}

/**
 * Guidelines stay at the defaults 0.4 and 0.62; only the image shrinks to 70%, anchored top right.
 */
fun HomeBackgroundHelper.applyTopRightScaled() {
    setGuidelineState(HomeBackgroundViewState(
        imageScaleState = ImageScaleState(position = ImageTranslationPosition.TOP_RIGHT, scaleValue = 0.7f),
    ))
}

fun HomeBackgroundHelper.resetState() {
    setGuidelineState(HomeBackgroundViewState())
}

/**
 * True only for a URL background whose url is equal; a resource state gives false.
 */
fun HomeBackgroundHelper.matchesUrl(url: String): Boolean {
    return when (val currentType = backgroundTypeFlow.value) {
        is ImageType -> currentType.url == url
        is ImageTypeCropped -> currentType.url == url
        else -> false
    }
}
