package com.ixdezo.android.domain.exception

/** Why a new password was refused: the old one is wrong, the new one has the wrong length, or it is the same. */
sealed class ChangePasswordError(message: String?) : Failure(message) {
    class AuthPasswordBadCredentials(message: String?) : ChangePasswordError(message)

    class AuthPasswordWrongSize(message: String?) : ChangePasswordError(message)

    class AuthPasswordIsSame(message: String?) : ChangePasswordError(message)
}
