/*
 * Passes a loader state directly to the fragment's observeLoaderState, adding nothing.
 */
package com.ixdezo.tv.ui.main.grid.ui

import com.ixdezo.tv.util.manager.loader.LoaderState

internal fun AbstractHomeGridFragment.observeLoaderState2(loaderState: LoaderState) {
    observeLoaderState(loaderState)
}
