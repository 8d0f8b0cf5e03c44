/*
 * Reports a payment outcome: GPay carries the amount, currency and extra attributes, while Card
 * may lack a payment UUID and holds only status and reason.
 */
package com.ixdezo.android.payment.domain.model

sealed class PaymentResult {

    data class GPay(
        val paymentUUID: String,
        val amount: Float,
        val currency: String,
        val status: Status,
        val reason: String?,
        val additionalAttribute: Map<String, String>
    ) : PaymentResult()

    data class Card(
        val paymentUUID: String?,
        val status: Status,
        val reason: String?
    ) : PaymentResult()
}
