/*
 * Classifies errors and maps the mobile-number validation result onto two error types: an auth
 * error state and a resource error indicator.
 */
package com.ixdezo.tv.util.extension

import com.ixdezo.android.domain.exception.MobileNumberTextErrorType
import errors.DefaultResError
import errors.ResError as ErrorIndicator
import java.net.ConnectException
import java.net.UnknownHostException
import subscription.callback.state.ResourceError
import retrofit2.HttpException
import tv.oneplusone.player.core.error.PlayerError
import auth.AuthErrorType

/**
 * Accepts a null receiver and returns false for it, since both is-checks fail on null.
 */
fun Throwable?.isConnectionError(): Boolean {
    return this is ConnectException || this is UnknownHostException
}

fun Throwable.isSessionExpiredError(): Boolean {
    // Because && binds tighter than ||, the 403 check applies only to HttpException, and any
    // PlayerError.SessionExpired matches on its own.
    return this is HttpException && this.code() == 403 ||
            this is PlayerError.SessionExpired
}

fun MobileNumberTextErrorType.toErrorState(): AuthErrorType = when(this) {
    MobileNumberTextErrorType.EMPTY -> AuthErrorType.EmptyField
    MobileNumberTextErrorType.INCORRECT -> AuthErrorType.IncorrectInputNumber
    // Here NONE maps to FieldError, while toErrorIndicator maps NONE to DefaultResError.
    MobileNumberTextErrorType.NONE -> AuthErrorType.FieldError
}

fun MobileNumberTextErrorType.toErrorIndicator(): ErrorIndicator = when(this) {
    MobileNumberTextErrorType.EMPTY -> ResourceError.EmptyField
    MobileNumberTextErrorType.INCORRECT -> ResourceError.IncorrectInputNumber
    MobileNumberTextErrorType.NONE -> DefaultResError()
}
