package com.ixdezo.android.domain.model.asset

/** An asset's trailer; its url is null when the asset has none. */
data class Trailer(val url: String?)
