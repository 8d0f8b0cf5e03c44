/*
 * Holds the grid's stream playback state and connection state as state flows, along with the
 * current stream play mode. Writers call the update methods, and readers collect the read-only
 * flows or ask isPlayError about the current value. Each update replaces the whole value.
 */
package com.ixdezo.tv.ui.main.grid.util

import com.ixdezo.tv.ui.main.grid.model.PlayStreamState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import state.ConnectionState

class PlayStreamStateHolder {

    /** Where the grid plays it now; set before each start. */
    var mode: trailer.StreamPlayMode = trailer.StreamPlayMode.GRID
        private set

    fun setMode(mode: trailer.StreamPlayMode) {
        this.mode = mode
    }

    private val mutablePlayStreamState = MutableStateFlow(PlayStreamState())
    val playStreamState = mutablePlayStreamState.asStateFlow()

    private val mutableConnectionState = MutableStateFlow(ConnectionState.Initial)
    val connectionState = mutableConnectionState.asStateFlow()

    fun updatePlayStreamState(state: PlayStreamState) {
        // Retries compareAndSet until it succeeds; since the new value doesn't depend on the old
        // one, the last writer wins.
        do {
            val currentState = mutablePlayStreamState.value
            val updateResult = mutablePlayStreamState.compareAndSet(currentState, state)
        } while (!updateResult)
    }

    fun updateConnectionState(state: ConnectionState) {
        do {
            val currentState = mutableConnectionState.value
            val updateResult = mutableConnectionState.compareAndSet(currentState, state)
        } while (!updateResult)
    }

    /**
     * Reads the latest value directly, so no collector is needed.
     */
    fun isPlayError(): Boolean = mutablePlayStreamState.value.playState == PlayStreamState.PlayState.ERROR

}
