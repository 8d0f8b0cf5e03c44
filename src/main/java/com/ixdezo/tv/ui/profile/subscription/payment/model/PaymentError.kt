package com.ixdezo.tv.ui.profile.subscription.payment.model

import com.ixdezo.android.domain.exception.Failure

/** Why a payment or an order did not go through. */
sealed class PaymentError(message: String?) : Failure(message) {
    class Failed(message: String?) : PaymentError(message)
    class Rejected(message: String?) : PaymentError(message)
    class Unknown(message: String?) : PaymentError(message)

    /** An order paid from the operator account refused with the backend's code, or with its texts. */
    class UpaPurchaseFailed(
        val errorCode: Int = 0,
        val errorMessage: String? = null,
        val paymentUrl: String? = null,
        val title: String = "",
        val productName: String? = null,
        val description: String = errorMessage.orEmpty(),
    ) : PaymentError(description)
}
