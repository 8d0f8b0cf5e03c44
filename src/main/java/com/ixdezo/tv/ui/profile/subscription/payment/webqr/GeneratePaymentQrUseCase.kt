package com.ixdezo.tv.ui.profile.subscription.payment.webqr

import com.ixdezo.android.payment.domain.model.PaymentMethod
import com.ixdezo.android.payment.domain.model.QrCodeRedirect
import com.ixdezo.android.domain.exception.RemoteServerError
import qg.v_2
import payment.PaymentManager
import payment.PaymentResult

/**
 * Wraps the payment manager's result type into a single stream for the ViewModel.
 */
class GeneratePaymentQrUseCase(private val paymentManager: PaymentManager) {

    fun generatePaymentQr(
        qrCodeRequest: QrCodeRedirect.PaymentRequest,
        paymentMethod: PaymentMethod
    ): v_2<QrCodeRedirect.Data> {
        return paymentManager.requestPaymentQr(qrCodeRequest, paymentMethod)
            .x {
                // Every PaymentResult.Error becomes UnknownServerError carrying its message, so
                // callers see one exception type for all payment failures.
                when (it) {
                    is PaymentResult.Error -> v_2.u(RemoteServerError.UnknownServerError(it.message))
                    is PaymentResult.Success -> v_2.E(it.data)
                }
            }
    }
}
