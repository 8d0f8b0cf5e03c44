package com.ixdezo.tv.navigation.auth.direction

/** What the sign-in screens' side panel is to tell: each but Otp writes its retry dialog's data. */
enum class AuthRightMeltaDexNavigationEvents {
    InvalidCredentialsEvent,
    ErrorEvent,
    MobileNumberNotConnected,
    Otp,
    RequestErrorEvent,
}
