/*
 * Immutable record pairing a merchant and two attributes with a status.
 */
package com.ixdezo.android.payment.domain.model

data class SaveCardData(
    val merchantId: String,
    val attribute1: String,
    val attribute2: String,
    val status: Status
)
