package com.ixdezo.android.domain.model.login

/** A one-time code the subscriber typed. */
@JvmInline
value class Otp(val value: String)
