package com.ixdezo.tv.ui.main.home

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Carries the pinned menu's state from the grids and menus that change it to the home screen,
 * which shows, hides or refreshes the menu; the latest state is kept for a late observer.
 */
class PinnedMenuListener {
    private val state = MutableStateFlow<PinnedMenuState>(PinnedMenuState.Default)
    val pinnedMenuState: StateFlow<PinnedMenuState> = state.asStateFlow()

    fun setState(pinnedMenuState: PinnedMenuState) {
        state.value = pinnedMenuState
    }

    /** A menu that starts loading asks for the pinned menu to be refreshed. */
    fun onEvent(event: MenuZapperEvent) {
        if (event is MenuZapperEvent.Started) setState(PinnedMenuState.UpdatePinnedMenu)
    }
}
