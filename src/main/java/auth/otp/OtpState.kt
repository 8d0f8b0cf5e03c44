/*
 * Immutable state for a one-time-code entry screen: the typed code, error and loading flags,
 * button visibility with a 14-second countdown default, the mobile number, and an optional server
 * error.
 */
package auth.otp

import auth.AuthErrorType
import com.ixdezo.android.domain.exception.General

data class OtpState(
    val otpValue: String = "",
    val isError: Boolean = false,
    val resError: AuthErrorType = AuthErrorType.FieldError,
    val isLoading: Boolean = false,
    val isBtnVisible: Boolean = false,
    val secondsToDisappear: Int = 14,
    val mobileNumber: String = "",
    val needCloseKeyboard: Boolean = false,
    val serverError: General.ServerError? = null,
)
