package com.ixdezo.tv.ui.main.image_helper

/**
 * The home background as the grid and gallery ask for it: a state to show, a fade before a new
 * image, and the layout modes, each one of HomeBackgroundHelper's guideline presets.
 */
fun HomeBackgroundHelper.setBackground(state: HomeBackgroundState) = setBackgroundType(state)

/** True when the image at [url] is the one shown now. */
fun HomeBackgroundHelper.isSameBackground(url: String?): Boolean = currentBackground?.url == url

/** Marks the background as fading for [duration] ms (suspends that long). */
suspend fun HomeBackgroundHelper.fadeOut(duration: Long) = animateFade(duration)

/** An image from a URL; [withGradient] asks for the cropped look that fades into the grid. */
fun UrlImageState(url: String, withGradient: Boolean = false): HomeBackgroundState =
    if (withGradient) ImageTypeCropped(url) else ImageType(url)

/** The default drawable laid over the screen (the security-mode look). */
fun ResourceOverlayState(): HomeBackgroundState = ResourceImageState()

/** Image on the right with the rows below, the default layout. */
fun HomeBackgroundHelper.useBaseMode() = setGuidelineState(HomeBackgroundViewState())

/** Narrow image while the menu is open. */
fun HomeBackgroundHelper.useMenuMode() = applyNarrowState()

/** The image fills the screen down to its bottom. */
fun HomeBackgroundHelper.useFullscreenMode() = applyFullRightGuideline()

/** Wide image scaled into the top right (variant B of the promo zone). */
fun HomeBackgroundHelper.useVariantBMode() = applyWideTopRight()

/** No image at all. */
fun HomeBackgroundHelper.useEmptyMode() = setBackgroundType(EmptyBackgroundType)
