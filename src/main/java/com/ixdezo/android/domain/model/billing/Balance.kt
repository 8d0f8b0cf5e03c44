package com.ixdezo.android.domain.model.billing

/** The money on the subscriber's account, as the backend formats it. */
data class Balance(val value: String)
