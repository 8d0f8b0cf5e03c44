package com.ixdezo.tv.ui.auth.login.utils

import auth.AuthErrorType

/** Digits of a code sent by SMS. */
const val OTP_LENGTH = 4

/** A mobile number as typed starts with 0 (0XX XXX XX XX); other input is refused from its first digit. */
fun isInvalidPrefix(value: String): Boolean = value.isNotEmpty() && value[0] != '0'

fun String.isRejectedPhoneInput(): Boolean = isInvalidPrefix(this)

/** "0501234567" or "380501234567" as "+38 (050) 123 45 67"; other input as it is. */
fun String.toPhoneFormat(): String {
    val digits = filter(Char::isDigit)
    val local = if (digits.length == 12 && digits.startsWith("38")) digits.substring(2) else digits
    if (local.length != 10) return this
    return "+38 (${local.substring(0, 3)}) ${local.substring(3, 6)} ${local.substring(6, 8)} ${local.substring(8)}"
}

/** The number the code was sent to, as the OTP screen shows it. */
fun String.formatPhoneNumberForOTP(): String = toPhoneFormat()

/** Seconds left before a new code may be asked for, as "m:ss". */
fun Int.formatTimeForOTP(): String = "%d:%02d".format(this / 60, this % 60)

/** FieldError for a full code, EmptyField for none, ValidationError for a short one. */
fun validateOtpValue(value: String): AuthErrorType = when {
    value.isEmpty() -> AuthErrorType.EmptyField
    value.length != OTP_LENGTH || !value.all(Char::isDigit) -> AuthErrorType.ValidationError
    else -> AuthErrorType.FieldError
}
