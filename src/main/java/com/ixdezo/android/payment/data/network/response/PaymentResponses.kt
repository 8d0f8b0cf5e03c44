package com.ixdezo.android.payment.data.network.response

/** A payment as the payment API reports it; Data for card and web payments, GPay for Google Pay. */
sealed class PaymentDataResponse {
    class Data(
        val paymentUUID: String? = null,
        val amount: Float? = null,
        val currency: String? = null,
        val merchantId: String? = null,
        val status: String? = null,
        val reason: String? = null,
        val paymentUrl: String? = null,
        val encodedImageQrCode: String? = null,
    ) : PaymentDataResponse()

    class GPay(
        val paymentUUID: String? = null,
        val amount: Float? = null,
        val currency: String? = null,
        val status: String? = null,
        val reason: String? = null,
        val additionalAttribute: Map<String, String>? = null,
    ) : PaymentDataResponse()
}

/** A payment system and the methods it offers. */
class PaymentSystemResponse(val name: String? = null, val paymentMethods: List<PaymentMethodResponse>? = null)

class PaymentMethodResponse(val name: String? = null)

/** A saved card of the account. */
class PaymentAccountResponse(
    val uuid: String? = null,
    val paymentSystem: String? = null,
    val cardType: String? = null,
    val maskNumberCard: String? = null,
    val expiry: String? = null,
    val holderName: String? = null,
)

/** A QR code that leads to the payment page: its image (Base64) and content. */
class QrCodeResponse(val encodeQrCode: String? = null, val qrCodeContent: String? = null)
