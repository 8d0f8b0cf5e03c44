package com.ixdezo.android.domain.model.login

/** A picture a profile can take. */
data class Avatar(val url: String)
