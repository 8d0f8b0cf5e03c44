/*
 * Holds the grid's trailer play state and trailer window state as state flows, with the current
 * trailer play mode, in the same way as the stream state holder. Writers replace a whole value
 * through the update methods and readers collect the read-only flows.
 */
package com.ixdezo.tv.ui.main.grid.util

import com.ixdezo.tv.ui.main.grid.model.PlayTrailerState
import com.ixdezo.tv.ui.main.grid.model.TrailerPlayState
import com.ixdezo.tv.ui.main.grid.model.TrailerViewWindowState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import state.TrailerViewWindowState2

class TrailerStateHolder {

    /** Where the grid plays it now; set before each start. */
    var mode: trailer.TrailerPlayMode = trailer.TrailerPlayMode.GRID
        private set

    fun setMode(mode: trailer.TrailerPlayMode) {
        this.mode = mode
    }

    /**
     * Starts at DO_NOTHING, so collectors see no play action until the first update.
     */
    private val mutablePlayState = MutableStateFlow(PlayTrailerState("", TrailerPlayState.DO_NOTHING))
    val playState = mutablePlayState.asStateFlow()

    /**
     * Starts windowed and hidden, with the second field at 0.
     */
    private val mutableViewWindowState = MutableStateFlow(
        TrailerViewWindowState2(state = TrailerViewWindowState.WINDOWED, 0F, isVisible = false)
    )
    val viewWindowState = mutableViewWindowState.asStateFlow()

    fun updatePlayState(state: PlayTrailerState) {
        // Retries compareAndSet until it succeeds; the new value doesn't depend on the old one, so
        // the last writer wins.
        do {
            val currentState = mutablePlayState.value
            val updateResult = mutablePlayState.compareAndSet(currentState, state)
        } while (!updateResult)
    }

    fun updateViewWindowState(state: TrailerViewWindowState2) {
        do {
            val currentState = mutableViewWindowState.value
            val updateResult = mutableViewWindowState.compareAndSet(currentState, state)
        } while (!updateResult)
    }

}
