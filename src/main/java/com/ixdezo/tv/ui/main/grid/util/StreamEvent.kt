/*
 * Defines stream events sent as ActionEvent: an error signal and a logo visibility change.
 */
package com.ixdezo.tv.ui.main.grid.util

import navigation.destination.ActionEvent

sealed class StreamEvent : ActionEvent {
    data object ErrorStreamEvent : StreamEvent()
    data class SetLogoVisibility(val isVisible: Boolean) : StreamEvent()
}
