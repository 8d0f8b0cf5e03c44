/*
 * Does the same unwrapping as the purchase QR use case, but for voting. It asks the payment
 * manager for voting QR redirect data and turns an error response into a failed Single carrying
 * RemoteServerError.UnknownServerError with the server's message.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.webqr

import com.ixdezo.android.payment.domain.model.PaymentMethod
import com.ixdezo.android.payment.domain.model.QrCodeRedirect
import com.ixdezo.android.domain.exception.RemoteServerError
import io.reactivex.Single
import com.ixdezo.android.payment.PaymentManager
import com.ixdezo.android.payment.Response

class GenerateVoteQrUseCase(private val paymentManager: PaymentManager) {

    fun generateVoteQr(
        qrCodeRequest: QrCodeRedirect.VotingRequest,
        paymentMethod: PaymentMethod
    ): Single<QrCodeRedirect.Data> {
        return paymentManager.getVotingQrCodeRedirectData(qrCodeRequest, paymentMethod)
            .flatMap {
                when (it) {
                    is Response.ErrorResponse -> Single.error(
                        RemoteServerError.UnknownServerError(it.errorMessage)
                    )
                    is Response.DataResponse -> Single.just(it.data)
                }
            }
    }
}
