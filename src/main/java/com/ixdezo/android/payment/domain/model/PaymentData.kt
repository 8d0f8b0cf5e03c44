/*
 * Describes a payment by its UUID, amount, currency, merchant and status; Card adds nothing, while
 * Web also carries a payment URL and an encodedImageQrCode string.
 */
package com.ixdezo.android.payment.domain.model

sealed class PaymentData(
    val paymentUUID: String,
    val amount: Float,
    val currency: String,
    val merchantId: String,
    val status: Status
) {

    /**
     * Declared only in the base class, so Card and Web print the shared fields alone, and a Web
     * payment's URL and QR string never appear.
     */
    override fun toString(): String {
        return "PaymentData [ paymentUUID = $paymentUUID , amount = $amount , currency = $currency" +
            ", merchantId =  $merchantId, status =  $status" + "  ]"
    }

    class Card(
        paymentUUID: String,
        amount: Float,
        currency: String,
        merchantId: String,
        status: Status
    ) : PaymentData(paymentUUID, amount, currency, merchantId, status)

    class Web(
        paymentUUID: String,
        amount: Float,
        currency: String,
        merchantId: String,
        status: Status,
        val paymentUrl: String,
        val encodedImageQrCode: String
    ) : PaymentData(paymentUUID, amount, currency, merchantId, status)
}
