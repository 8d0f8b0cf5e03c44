/*
 * Groups an order id with the amount and currency of a payment.
 */
package com.ixdezo.android.payment.domain.model

data class PaymentRequestParams(
    val orderId: String,
    val amount: Float,
    val currency: String
)
