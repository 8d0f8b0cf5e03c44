package com.ixdezo.tv.ui.main.grid.util

/** What the grid's view model asks its screen to change on the screen itself. */
sealed class GridUiEvent {
    /** Show or hide the TV logo (hidden while a security-mode item has focus). */
    data class TvLogoVisibility(val isVisible: Boolean) : GridUiEvent()
}
