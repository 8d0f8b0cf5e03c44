/*
 * Holds the home screen's display state, namely the background, the promo zone, the animating
 * flag, visibility and the guideline layout, as state flows that views collect, each with its own
 * setter. Background changes go through setBackgroundType, which does nothing while the helper is
 * locked. resetBackground shows the default color, forgets the last image and by default locks, so
 * later background changes are dropped until unlock is called. The last image background, cropped
 * or not, is kept in currentBackground.
 */
package com.ixdezo.tv.ui.main.image_helper

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class HomeBackgroundHelper {

    private val backgroundTypeState = MutableStateFlow<HomeBackgroundState>(EmptyBackgroundType)
    val backgroundTypeFlow = backgroundTypeState.asStateFlow()

    private val promozoneState = MutableStateFlow<PromozoneDisplayState>(Hidden)
    val promozoneStateFlow = promozoneState.asStateFlow()

    private val animating = MutableStateFlow(false)
    val animatingFlow = animating.asStateFlow()

    private val visible = MutableStateFlow(false)
    val visibleFlow = visible.asStateFlow()

    private val guidelineState = MutableStateFlow(
        HomeBackgroundViewState()
    )
    val guidelineStateFlow = guidelineState.asStateFlow()

    // While locked, background type changes are ignored
    private var locked = false
    /**
     * The last image set as background. A cropped image is stored as a plain ImageType with the
     * same url. Color backgrounds leave this value as it is; only resetBackground clears it.
     */
    var currentBackground: ImageType? = null
        private set


    private fun clearCurrentBackground() {
        currentBackground = null
    }

    /**
     * The finally block lowers the flag again even when the calling coroutine is cancelled during
     * the delay.
     */
    suspend fun animateFade(animationDuration: Long) {
        setAnimating(true)
        try {
            delay(animationDuration)
        } finally {
            setAnimating(false)
        }
    }

    fun setVisible(visible: Boolean) {
        this.visible.value = visible
    }

    fun lock() {
        locked = true
    }

    fun setGuidelineState(guidelineState: HomeBackgroundViewState) {
        this.guidelineState.value = guidelineState
    }

    fun setBackgroundType(homeBackgroundType: HomeBackgroundState) {
        if (locked) return
        backgroundTypeState.value = homeBackgroundType
        if (homeBackgroundType is ImageType) currentBackground = homeBackgroundType

        if (homeBackgroundType is ImageTypeCropped) {
            currentBackground = ImageType(homeBackgroundType.url)
        }
    }


    fun setAnimating(isAnimating: Boolean) {
        animating.value = isAnimating
    }

    /**
     * The color is set before locking, so it is still published. If the helper is already locked,
     * the color change is dropped but currentBackground is still cleared.
     */
    fun resetBackground(shouldLock: Boolean = true) {
        setBackgroundType(BackgroundType())
        clearCurrentBackground()
        if (shouldLock) lock()
    }

    fun setPromozoneState(value: PromozoneDisplayState) {
        promozoneState.value = value
    }

    fun unlock() {
        locked = false
    }

    companion object
}
