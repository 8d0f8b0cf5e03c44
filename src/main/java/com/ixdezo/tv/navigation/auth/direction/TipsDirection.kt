package com.ixdezo.tv.navigation.auth.direction

/** The toast a sign-in flow asks for: thanks on the way to the main screen, or an error. */
enum class TipsDirection {
    NavigateToMainEvent,
    ErrorEvent,
}
