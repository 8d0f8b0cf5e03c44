package com.ixdezo.tv.ui.player_additional_content

/**
 * How the grid over the player shows: visible with its info panel, hidden, or waiting for its
 * content (info panel hidden).
 */
sealed class PlayerGridScreenState {
    object Visible : PlayerGridScreenState()
    object Hidden : PlayerGridScreenState()
    object Loading : PlayerGridScreenState()
}
