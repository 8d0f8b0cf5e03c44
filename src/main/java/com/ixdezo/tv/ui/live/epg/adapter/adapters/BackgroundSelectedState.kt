package com.ixdezo.tv.ui.live.epg.adapter.adapters

/** How an EPG column shows its selected row: selected, unselected, or as the row focus last left. */
sealed class BackgroundSelectedState {
    data object SelectedState : BackgroundSelectedState()
    data object UnselectedState : BackgroundSelectedState()
    data object LastFocusState : BackgroundSelectedState()
}
