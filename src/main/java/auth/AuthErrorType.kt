package auth

import com.ixdezo.tv.R

/**
 * Why a sign-in field or request failed, with the text shown for it. FieldError says nothing
 * more than the field's own state: validators return it for a value that passes, and screens show
 * no message for it.
 */
sealed class AuthErrorType(val message: Int) {
    data object FieldError : AuthErrorType(R.string.auth_error_try_again)
    data object Default : AuthErrorType(R.string.auth_error_try_again)
    data object ValidationError : AuthErrorType(R.string.auth_error_try_again)
    data object InvalidCredentials : AuthErrorType(R.string.login_invalid_credentials)
    data object InactiveAccount : AuthErrorType(R.string.auth_error_inactive_account)
    data object EmptyField : AuthErrorType(R.string.auth_error_empty_field)
    data object IncorrectInputNumber : AuthErrorType(R.string.auth_error_incorrect_number)
    data object EmptyPassword : AuthErrorType(R.string.auth_error_empty_password)
    data object Connection : AuthErrorType(R.string.check_internet_connection)
}
