/*
 * Pays with a saved card and turns the outcome into a Single of OrderResult, either for a newly
 * created product order or for a vote purchase. Both paths send the payment Response through
 * mapPaymentResult, so successes arrive as values and every failure arrives as an error signal.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.submitpayment.usecase

import checkout.OrderService
import com.ixdezo.android.domain.exception.General
import com.ixdezo.android.payment.PaymentManager
import com.ixdezo.android.payment.Response
import com.ixdezo.android.payment.domain.model.CreditCard
import com.ixdezo.android.payment.domain.model.PaymentMethod
import com.ixdezo.android.payment.domain.model.PaymentRequestParams
import com.ixdezo.android.payment.domain.model.PaymentResult
import com.ixdezo.android.payment.domain.model.Status
import com.ixdezo.tv.ui.profile.subscription.payment.model.PaymentError
import com.ixdezo.tv.ui.voting.VoteMetaData
import order.OrderResult
import product.PaymentDetails
import io.reactivex.Single

class ExecuteCardPaymentUseCase(
    private val paymentManager: PaymentManager,
    private val orderService: OrderService
) {
    /**
     * Keeps the server's message when there is one; a null errorMessage gives a NoDataError from
     * its no-argument constructor.
     */
    private fun Response.ErrorResponse.toNoDataError(): General.NoDataError {
        return errorMessage?.let {
            General.NoDataError(it)
        } ?: General.NoDataError()
    }

    // Pending payments are reported as completed.
    private fun Response.mapPaymentResult(orderId: String, details: PaymentDetails): Single<OrderResult> {
        // The status is read from the data as a PaymentResult.Card. Created and Completed results
        // go out through Single.just, while Failed, Rejected and Unknown wrap the card's reason in
        // a PaymentError that goes out through Single.error.
        return when (this) {
            is Response.DataResponse -> when ((data as PaymentResult.Card).status) {
                Status.CREATED -> OrderResult.Success.Created(orderId, details)
                Status.COMPLETED, Status.PENDING -> OrderResult.Success.Completed(orderId, details)
                Status.FAILED -> OrderResult.Failure(PaymentError.Failed((data as PaymentResult.Card).reason))
                Status.REJECTED -> OrderResult.Failure(PaymentError.Rejected((data as PaymentResult.Card).reason))
                Status.UNKNOWN -> OrderResult.Failure(PaymentError.Unknown((data as PaymentResult.Card).reason))
            }

            is Response.ErrorResponse -> OrderResult.Failure(this.toNoDataError())
        }.let { result ->
            when (result) {
                is OrderResult.Success -> Single.just<OrderResult>(result)
                is OrderResult.Failure -> Single.error<OrderResult>(result.error)
            }
        }
    }

    fun orderCardPayment(
        productId: String,
        assetId: String,
        creditCard: CreditCard,
        email: String,
        phone: String
    ): Single<OrderResult> {
        // The created order supplies the id, amount and currency for the payment, and the same
        // orderId and details are attached to the mapped result.
        return orderService.createOrder(productId, assetId, email, phone).v { orderData ->
            val paymentParams = PaymentRequestParams(
                orderData.orderId, orderData.params.amount, orderData.params.currency
            )
            paymentManager.executePayViaSavedCard(paymentParams, PaymentMethod.SavedCreditCard(creditCard))
                .v { it.mapPaymentResult(orderData.orderId, orderData.details) }
        }
    }

    fun payForVotes(voteMeta: VoteMetaData, creditCard: CreditCard): Single<OrderResult> {
        // The price is looked up by the chosen vote count, and a missing entry throws here. The
        // vote description fills the slot that card orders fill with their order id, and the
        // currency is fixed to UAH.
        val price = voteMeta.prices[voteMeta.votesCount]
            ?: throw PaymentError.Unknown("No price for this number of votes")
        val params = PaymentRequestParams(voteMeta.description, price, "UAH")

        return paymentManager.executePayViaSavedCard(params, PaymentMethod.SavedCreditCard(creditCard))
            .v {
                // The order id is the card result's paymentUUID, or an empty string for an
                // ErrorResponse, whose failure path never reads it. Details carry only the vote
                // product id.
                it.mapPaymentResult(
                    orderId = ((it as? Response.DataResponse)?.data as PaymentResult.Card?)?.paymentUUID.orEmpty(),
                    details = PaymentDetails(voteMeta.productId, "", "")
                )
            }
    }
}
