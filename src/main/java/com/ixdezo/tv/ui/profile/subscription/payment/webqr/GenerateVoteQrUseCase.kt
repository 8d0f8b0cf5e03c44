package com.ixdezo.tv.ui.profile.subscription.payment.webqr

import com.ixdezo.android.payment.domain.model.PaymentMethod
import com.ixdezo.android.payment.domain.model.QrCodeRedirect
import com.ixdezo.android.domain.exception.RemoteServerError
import qg.v_2
import payment.PaymentManager
import payment.PaymentResult

/**
 * Same shape as the payment use case, but for vote requests.
 */
class GenerateVoteQrUseCase(private val paymentManager: PaymentManager) {

    fun generateVoteQr(
        qrCodeRequest: QrCodeRedirect.VoteRequest,
        paymentMethod: PaymentMethod
    ): v_2<QrCodeRedirect.Data> {
        return paymentManager.requestVoteQr(qrCodeRequest, paymentMethod)
            .x {
                // Errors are converted exactly as for payments, keeping only the message.
                when (it) {
                    is PaymentResult.Error -> v_2.u(
                        RemoteServerError.UnknownServerError(it.message)
                    )
                    is PaymentResult.Success -> v_2.E(it.data)
                }
            }
    }
}
