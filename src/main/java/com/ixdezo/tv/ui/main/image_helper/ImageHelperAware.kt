package com.ixdezo.tv.ui.main.image_helper

/**
 * Marks a screen shown over the home screen that sets the home background itself; the companion
 * is the signal a grid sends when such a screen takes over.
 */
interface ImageHelperAware {
    companion object
}
