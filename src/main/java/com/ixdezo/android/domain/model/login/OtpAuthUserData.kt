package com.ixdezo.android.domain.model.login

/** Signing in with a mobile number and the one-time code sent to it (login empty when the number is the login). */
data class OtpAuthUserData(val login: String, val phoneNumber: String, val otp: Otp)
