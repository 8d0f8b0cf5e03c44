package com.ixdezo.tv.ui.auth.login.utils

/** What the OTP screen sends its view model. */
sealed interface OtpEvent {
    data class CodeChanged(val code: String) : OtpEvent
    data object Submit : OtpEvent
    data object RequestNewCode : OtpEvent
}
