package com.ixdezo.android.domain.exception

/** Why the server refused a password change: wrong current password, bad length, or unchanged. */
sealed class ChangePasswordError(message: String?) : Failure(message) {
    class AuthPasswordBadCredentials(message: String?) : ChangePasswordError(message)

    class AuthPasswordWrongSize(message: String?) : ChangePasswordError(message)

    class AuthPasswordIsSame(message: String?) : ChangePasswordError(message)
}
