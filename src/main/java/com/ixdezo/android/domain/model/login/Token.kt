package com.ixdezo.android.domain.model.login

/** A sign-in token the backend issued. */
@JvmInline
value class Token(val value: String)
