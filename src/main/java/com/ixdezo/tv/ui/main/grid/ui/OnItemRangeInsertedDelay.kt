/*
 * Waits 200 ms, emits FinishLoading on the presenter's loader state, and then refreshes the grid.
 */
package com.ixdezo.tv.ui.main.grid.ui

import com.ixdezo.tv.util.manager.loader.LoaderState
import kotlinx.coroutines.delay

internal suspend fun AbstractHomeGridFragment.onItemRangeInsertedDelay() {
    delay(200L)
    presenter.loaderState().emit(LoaderState.FinishLoading)
    refreshGrid()
}
