package com.ixdezo.tv.ui.main.grid.model

/**
 * What the home trailer player is told to do, or reports it did (ENDED); DO_NOTHING leaves it as
 * it is.
 */
enum class TrailerPlayState {
    PLAY,
    PAUSE,
    STOP,
    ENDED,
    DO_NOTHING,
}
