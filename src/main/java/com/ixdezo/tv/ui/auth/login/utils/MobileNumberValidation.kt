package com.ixdezo.tv.ui.auth.login.utils

import com.ixdezo.android.domain.exception.MobileNumberTextErrorType

/** A typed mobile number: EMPTY, INCORRECT unless 10 digits starting with 0, otherwise NONE. */
fun String.validateMobileNumber(): MobileNumberTextErrorType = when {
    isEmpty() -> MobileNumberTextErrorType.EMPTY
    length != 10 || !all(Char::isDigit) || isInvalidPrefix(this) -> MobileNumberTextErrorType.INCORRECT
    else -> MobileNumberTextErrorType.NONE
}
