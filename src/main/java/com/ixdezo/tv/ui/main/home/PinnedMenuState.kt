package com.ixdezo.tv.ui.main.home

/**
 * What the home screen does with its pinned menu: show it, hide it, or refresh the pinned menu
 * fragments; Default asks for nothing.
 */
sealed class PinnedMenuState {
    data object Default : PinnedMenuState()
    data object ShowPinnedMenu : PinnedMenuState()
    data object HidePinnedMenu : PinnedMenuState()
    data object UpdatePinnedMenu : PinnedMenuState()
}
