package com.ixdezo.tv.ui.main.grid.model

/**
 * What the home player is asked to do with a trailer: its url ("" for none), the action, where to
 * start, whether to play even with autoplay off (the viewer picked the asset) and whether to use
 * full quality (the picked asset is the one playing).
 */
data class PlayTrailerState(
    val trailerUrl: String,
    val playState: TrailerPlayState,
    val startPositionMs: Long = 0L,
    val forcePlay: Boolean = false,
    val isFullQuality: Boolean = false
)
