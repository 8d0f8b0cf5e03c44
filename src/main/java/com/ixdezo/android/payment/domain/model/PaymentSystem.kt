/*
 * Pairs a payment system's name with the payment methods it offers.
 */
package com.ixdezo.android.payment.domain.model

data class PaymentSystem(
    val name: String,
    val paymentMethods: List<PaymentMethod>
)
