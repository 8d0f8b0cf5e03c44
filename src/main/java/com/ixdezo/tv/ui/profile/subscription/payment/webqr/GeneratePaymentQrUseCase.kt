/*
 * Turns the payment manager's response to a purchase QR request into a plain Rx stream. Data
 * responses emit their QR redirect data, and error responses become a failed Single.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.webqr

import com.ixdezo.android.payment.domain.model.PaymentMethod
import com.ixdezo.android.payment.domain.model.QrCodeRedirect
import com.ixdezo.android.domain.exception.RemoteServerError
import io.reactivex.Single
import com.ixdezo.android.payment.PaymentManager
import com.ixdezo.android.payment.Response

class GeneratePaymentQrUseCase(private val paymentManager: PaymentManager) {

    fun generatePaymentQr(
        qrCodeRequest: QrCodeRedirect.Request,
        paymentMethod: PaymentMethod
    ): Single<QrCodeRedirect.Data> {
        return paymentManager.getQrCodeRedirectData(qrCodeRequest, paymentMethod)
            .flatMap {
                when (it) {
                    is Response.ErrorResponse -> Single.error(RemoteServerError.UnknownServerError(it.errorMessage))
                    is Response.DataResponse -> Single.just(it.data)
                }
            }
    }
}
