package com.ixdezo.tv.ui.profile.subscription.payment.webqr

import com.ixdezo.android.payment.domain.model.PaymentMethod
import com.ixdezo.android.payment.domain.model.QrCodeRedirect
import com.ixdezo.android.domain.exception.RemoteServerError
import io.reactivex.Single
import payment.PaymentManager
import payment.PaymentResult

/**
 * Wraps the payment manager's result type into a single stream for the ViewModel.
 */
class GeneratePaymentQrUseCase(private val paymentManager: PaymentManager) {

    fun generatePaymentQr(
        qrCodeRequest: QrCodeRedirect.PaymentRequest,
        paymentMethod: PaymentMethod
    ): Single<QrCodeRedirect.Data> {
        return paymentManager.requestPaymentQr(qrCodeRequest, paymentMethod)
            .x {
                // Every PaymentResult.Error becomes UnknownServerError carrying its message, so
                // callers see one exception type for all payment failures.
                when (it) {
                    is PaymentResult.Error -> Single.error(RemoteServerError.UnknownServerError(it.message))
                    is PaymentResult.Success -> Single.just(it.data)
                }
            }
    }
}
