package com.ixdezo.tv.ui.auth.login.utils

/**
 * Events of a sign-in text field: what the field sends its view model (TextChanged, Done) and
 * what the view model sends the screen (FocusField, HideKeyboard). Each screen handles the ones it
 * takes.
 */
interface AuthEvent {
    data class TextChanged(val text: String) : AuthEvent
    data object Done : AuthEvent
    data object FocusField : AuthEvent
    data object HideKeyboard : AuthEvent
}
