package com.ixdezo.android.domain.model.login

/** Signing in with a login and the token issued for it. */
data class TokenAuthUserData(val login: String, val token: Token)
