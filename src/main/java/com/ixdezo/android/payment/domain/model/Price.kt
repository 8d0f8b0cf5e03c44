/*
 * Pairs a Float amount with its currency as one value-compared object.
 */
package com.ixdezo.android.payment.domain.model

data class Price(
    val amount: Float,
    val currency: String
)
