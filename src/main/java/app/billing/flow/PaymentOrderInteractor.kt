/*
 * Charges a saved card for a product order or a vote purchase and turns the payment response into
 * a thank-you result. A product order is first created through the billing repository, which
 * supplies the order id, price, currency and thank-you page. A vote purchase takes its order id
 * and price from the vote metadata and always pays in UAH. Each response then goes through a
 * status mapper, and the two mappers differ only in where the order id and thank-you page come
 * from.
 */
package app.billing.flow

import billing.BillingRepository
import com.ixdezo.android.domain.exception.General
import com.ixdezo.android.domain.model.billing.PaymentOrderData
import com.ixdezo.android.domain.model.menu.service.ThankYouPage
import com.ixdezo.android.payment.domain.model.CreditCard
import com.ixdezo.android.payment.domain.model.Status
import com.ixdezo.tv.ui.profile.subscription.payment.model.PaymentError
import com.ixdezo.tv.ui.voting.VoteMetaData
import com.ixdezo.android.payment.PaymentManager
import com.ixdezo.android.payment.Response
import com.ixdezo.android.payment.domain.model.PaymentResult
import com.ixdezo.android.payment.domain.model.PaymentMethod
import com.ixdezo.android.payment.domain.model.PaymentRequestParams as PaymentRequest
import io.reactivex.Single
import app.payment.state.ThankYouResult

/**
 * Pays for product orders and vote purchases by card. Both map the payment status the same way:
 * page results come out as Single.just and errors as Single.error.
 */
class PaymentOrderInteractor(
    private val paymentManager: PaymentManager,
    private val billingRepository: BillingRepository,
) {
    /**
     * The payment request is built only after createPaymentOrder emits, so an error from order
     * creation skips payment and reaches the subscriber unchanged.
     */
    fun purchaseProduct(
        productId: String,
        assetId: String,
        creditCard: CreditCard,
        defaultOfferID: String?,
        tvodId: String?,
    ): Single<ThankYouResult.ThankYouPageResult> =
        billingRepository
            .createPaymentOrder(productId, assetId, defaultOfferID, tvodId)
            .flatMap { processCardPayment(creditCard, it) }

    fun purchaseVotes(
        voteMetaData: VoteMetaData,
        creditCard: CreditCard,
    ): Single<ThankYouResult.ThankYouPageResult> {
        // The vote count is used as the key into votePrices, so a count of 5 with no entry for 5
        // leads to the throw below.
        val orderId = voteMetaData.orderId
        // A vote count with no price throws here, when purchaseVotes is called, before any payment
        // request is built. It does not arrive through the returned Single.
        val price = voteMetaData.votePrices[voteMetaData.voteCount]
            ?: throw PaymentError.Unknown("No price for this number of votes")

        // Declared as a local function and called straight away by the return below; the price is
        // the Float taken from votePrices.
        fun processVotePayment() =
            paymentManager
                .executePayViaSavedCard(
                    PaymentRequest(orderId, price, "UAH"),
                    PaymentMethod.SavedCreditCard(creditCard),
                )
                .flatMap { mapVotePaymentResult(voteMetaData, it) }

        return processVotePayment()
    }

    /**
     * The request uses the created order's id and currency, with the price amount converted by
     * toFloat.
     */
    private fun processCardPayment(
        card: CreditCard,
        orderData: PaymentOrderData,
    ): Single<ThankYouResult.ThankYouPageResult> {
        fun process() =
            paymentManager
                .executePayViaSavedCard(
                    PaymentRequest(orderData.order, orderData.price.amount.toFloat(), orderData.price.currency),
                    PaymentMethod.SavedCreditCard(card),
                )
                .flatMap { mapPaymentResult(orderData, it) }

        return process()
    }

    /**
     * The order id and thank-you page both come from the PaymentOrderData that createPaymentOrder
     * returned, so success and failure pages show that same page.
     */
    private fun mapPaymentResult(
        data: PaymentOrderData,
        paymentResult: Response<PaymentResult.Card>,
    ): Single<ThankYouResult.ThankYouPageResult> {
        val order = data.order
        val thankYouPage = data.thankYouPage

        val result =
            when (paymentResult) {
                is Response.DataResponse ->
                    when (paymentResult.data.status) {
                        // A payment still in CREATED status becomes a failure page, not an error,
                        // so the subscriber receives it as a value rather than through onError.
                        Status.CREATED ->
                            ThankYouResult.ThankYouPageResult.ThankYouFailurePage(order, thankYouPage)

                        // PENDING counts as success alongside COMPLETED, so a payment that has not
                        // settled still gets the success page.
                        Status.COMPLETED, Status.PENDING ->
                            ThankYouResult.ThankYouPageResult.ThankYouSuccessPage(order, thankYouPage)

                        // FAILED, REJECTED and UNKNOWN each wrap the response's reason in the
                        // matching PaymentError.
                        Status.FAILED ->
                            ThankYouResult.ThankYouError(PaymentError.Failed(paymentResult.data.reason))

                        Status.REJECTED ->
                            ThankYouResult.ThankYouError(PaymentError.Rejected(paymentResult.data.reason))

                        Status.UNKNOWN ->
                            ThankYouResult.ThankYouError(PaymentError.Unknown(paymentResult.data.reason))
                    }

                is Response.ErrorResponse ->
                    ThankYouResult.ThankYouError(paymentResult.toNoDataError())
            }

        // Only success and failure pages reach Single.just. Every ThankYouError reaches Single.error.
        return when (result) {
            is ThankYouResult.ThankYouPageResult ->
                Single.just(result)

            is ThankYouResult.ThankYouError ->
                Single.error(result.throwable)
        }
    }

    /**
     * Uses the same status mapping as mapPaymentResult, but the order id is the payment UUID from
     * the response and the page is built from the vote title.
     */
    private fun mapVotePaymentResult(
        data: VoteMetaData,
        paymentResult: Response<PaymentResult.Card>,
    ): Single<ThankYouResult.ThankYouPageResult> {
        // An ErrorResponse carries no payment data, and a DataResponse may have a null
        // paymentUUID; in both cases the order id is empty.
        val order = if (paymentResult is Response.DataResponse) {
            paymentResult.data.paymentUUID.orEmpty()
        } else {
            ""
        }
        // Only the title comes from the vote metadata; both other page fields are empty strings.
        val thankYouPage = ThankYouPage(data.title, "", "")

        val result =
            when (paymentResult) {
                is Response.DataResponse ->
                    when (paymentResult.data.status) {
                        Status.CREATED ->
                            ThankYouResult.ThankYouPageResult.ThankYouFailurePage(order, thankYouPage)

                        Status.COMPLETED, Status.PENDING ->
                            ThankYouResult.ThankYouPageResult.ThankYouSuccessPage(order, thankYouPage)

                        Status.FAILED ->
                            ThankYouResult.ThankYouError(PaymentError.Failed(paymentResult.data.reason))

                        Status.REJECTED ->
                            ThankYouResult.ThankYouError(PaymentError.Rejected(paymentResult.data.reason))

                        Status.UNKNOWN ->
                            ThankYouResult.ThankYouError(PaymentError.Unknown(paymentResult.data.reason))
                    }

                is Response.ErrorResponse ->
                    ThankYouResult.ThankYouError(paymentResult.toNoDataError())
            }

        return when (result) {
            is ThankYouResult.ThankYouPageResult ->
                Single.just(result)

            is ThankYouResult.ThankYouError ->
                Single.error(result.throwable)
        }
    }

    /**
     * Passes errorMessage into NoDataError when the response has one; otherwise NoDataError is
     * created without arguments.
     */
    private fun Response.ErrorResponse<*>.toNoDataError(): General.NoDataError {
        val message = errorMessage
        return if (message != null) {
            General.NoDataError(message)
        } else {
            General.NoDataError()
        }
    }
}
