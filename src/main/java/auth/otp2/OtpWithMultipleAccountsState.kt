/*
 * Immutable state holding error and loading flags, both false by default, and an optional server
 * error.
 */
package auth.otp2

import com.ixdezo.android.domain.exception.General

data class OtpWithMultipleAccountsState(
    val isError: Boolean = false,
    val isLoading: Boolean = false,
    val serverError: General.ServerError? = null
)
