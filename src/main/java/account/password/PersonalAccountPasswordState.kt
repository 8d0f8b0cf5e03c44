/*
 * Holds a password form's account name and password, its error and loading flags, a keyboard-close
 * flag and an optional server error.
 */
package account.password

import auth.AuthErrorType
import com.ixdezo.android.domain.exception.General

data class PersonalAccountPasswordState(
    val accountName: String = "",
    val password: String = "",
    val isError: Boolean = false,
    val resError: AuthErrorType = AuthErrorType.FieldError,
    val isLoading: Boolean = false,
    val needCloseKeyboard: Boolean = false,
    val serverError: General.ServerError? = null,
)
