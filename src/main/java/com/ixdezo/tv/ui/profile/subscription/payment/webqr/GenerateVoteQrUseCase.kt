package com.ixdezo.tv.ui.profile.subscription.payment.webqr

import com.ixdezo.android.payment.domain.model.PaymentMethod
import com.ixdezo.android.payment.domain.model.QrCodeRedirect
import com.ixdezo.android.domain.exception.RemoteServerError
import io.reactivex.Single
import payment.PaymentManager
import payment.PaymentResult

/**
 * Same shape as the payment use case, but for vote requests.
 */
class GenerateVoteQrUseCase(private val paymentManager: PaymentManager) {

    fun generateVoteQr(
        qrCodeRequest: QrCodeRedirect.VoteRequest,
        paymentMethod: PaymentMethod
    ): Single<QrCodeRedirect.Data> {
        return paymentManager.requestVoteQr(qrCodeRequest, paymentMethod)
            .x {
                // Errors are converted exactly as for payments, keeping only the message.
                when (it) {
                    is PaymentResult.Error -> Single.error(
                        RemoteServerError.UnknownServerError(it.message)
                    )
                    is PaymentResult.Success -> Single.just(it.data)
                }
            }
    }
}
