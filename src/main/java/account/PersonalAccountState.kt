/*
 * Immutable account value with error, error-type and loading flags, defaulting to empty and idle.
 */
package account

import auth.AuthErrorType

data class PersonalAccountState(
    val account: String = "",
    val isError: Boolean = false,
    val resError: AuthErrorType = AuthErrorType.FieldError,
    val isLoading: Boolean = false
)
