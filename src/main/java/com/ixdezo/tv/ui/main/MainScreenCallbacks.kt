package com.ixdezo.tv.ui.main

/**
 * Shared by the main screen's menus and navigation: remembers that the gallery (the area content)
 * has to be shown again even if its area is the one already showing. A request stays pending until
 * the next area is about to be shown.
 */
class MainScreenCallbacks {
    private var reloadRequired = false

    /** Asks for the gallery to be reloaded the next time an area is opened. */
    fun reloadGallery() {
        reloadRequired = true
    }

    /** The landing area was requested with a cleared back stack: it is shown afresh. */
    fun onLandingRequested() {
        reloadRequired = true
    }

    fun isReloadRequired(): Boolean = reloadRequired

    /** An area is about to be shown; the pending reload is taken up by it. */
    fun prepareForShow() {
        reloadRequired = false
    }
}
