package com.ixdezo.tv.ui.auth.login.utils

/** What the mobile-number view model tells its screen: the code was sent, or the field takes focus. */
sealed interface MobileNumberEvent {
    data object OtpRequested : MobileNumberEvent
    data object FocusChanged : MobileNumberEvent
}
