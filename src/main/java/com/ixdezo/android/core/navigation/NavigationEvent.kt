package com.ixdezo.android.core.navigation

import navigation.destination.ActionEvent

/** Plain navigation a screen's model asks of its view. */
sealed class NavigationEvent : ActionEvent {
    /** Leave the screen as Back would. */
    data object Back : NavigationEvent()
}
