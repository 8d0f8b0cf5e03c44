/*
 * Holds the text of a payment receipt for display; only productType and submitButtonText are never
 * null.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.submitpayment

data class NewPaymentReceipt(
    val productType: String,
    val price: String?,
    val paymentMethod: String?,
    val productConditions: String?,
    val submitButtonText: String,
    val legalInfo: String?,
)
