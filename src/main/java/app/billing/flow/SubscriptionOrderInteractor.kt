/*
 * Places a subscription order and turns its status code into an OrderResult event. The product's
 * thank-you page is fetched first. The order is then submitted through BalanceUseCase, which pairs
 * the order status with an optional balance. A successful status refreshes channels and emits a
 * result, and a failed one emits UpaPurchaseFailed. The result type depends on whether the product
 * is the promo order in its grace state or the code is an OMO success. Otherwise it is an FTTB
 * success with a fallback page.
 */
package app.billing.flow

import cache2.Optional
import com.ixdezo.android.domain.model.billing.OrderStatusCode
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.ThankYouPage
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionEvent
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionNavigationEvent
import com.ixdezo.tv.ui.profile.subscription.payment.balance.BalanceUseCase
import com.ixdezo.tv.ui.profile.subscription.payment.model.PaymentError
import com.brimetec.domain.subscription.ProductRepository
import promo.PromoOrderIdProvider
import io.reactivex.Single
import resources.ResourceProvider
import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager

class SubscriptionOrderInteractor(
    private val resourcesProvider: ResourceProvider,
    private val subscriptionManager: SubscriptionManager,
    private val productRepository: ProductRepository,
    private val balanceUseCase: BalanceUseCase,
    private val promoOrderIdProvider: PromoOrderIdProvider,
) {
    /**
     * The thank-you page lookup runs before the order is placed, so if that lookup fails the order
     * is never submitted.
     */
    fun startSubscriptionOrder(
        product: AvailableOrder,
        promoCode: String?,
    ): Single<SubscriptionEvent.OrderResult> =
        productRepository
            .getThankYouPage(product.productId)
            .flatMap { pollOrderStatus(product, promoCode, it) }

    /**
     * The balance in the pair is used only to build the failure error, and it is nullable, so the
     * error carries a null value when no balance is present.
     */
    private fun pollOrderStatus(
        order: AvailableOrder,
        promoCode: String?,
        thankYouPageResult: Optional<ThankYouPage?>,
    ): Single<SubscriptionEvent.OrderResult> =
        balanceUseCase
            .withOptionalBalance(
                productRepository.orderSubscription(order.productId, promoCode),
            ) { it.code == 112 }
            .flatMap { (status, balance) ->
                if (status.isSuccess) {
                    // The fetched page may be null; each branch of buildOrderResult decides what
                    // to do with that.
                    val result = buildOrderResult(status, order, thankYouPageResult.value)
                    // Refresh failures are ignored; the order result is emitted either way
                    subscriptionManager.refreshChannels()
                        .toSingleDefault(result).onErrorResumeNext { Single.just(result) }
                } else {
                    // The third argument of the error is always an empty string here.
                    Single.error(PaymentError.UpaPurchaseFailed(status.code, balance?.value, ""))
                }
            }

    /**
     * Branches are checked in order, so a promo product in its grace state wins even when the code
     * is also an OMO success.
     */
    private fun buildOrderResult(
        code: OrderStatusCode,
        order: AvailableOrder,
        page: ThankYouPage?,
    ): SubscriptionEvent.OrderResult {
        return when {
            order.productId == promoOrderIdProvider.getPromoOrderId() && order.isSuperPowerState2WithGrace() -> {
                SubscriptionEvent.OrderResult.SuperPowerState2SuccessResult(page, order.productId)
            }

            // The OMO result keeps the fetched page as it is, including null.
            code.isOmoSuccess ->
                SubscriptionEvent.OrderResult.Success.OmoSuccess(
                    { navigateBackOmo() },
                    page,
                )

            else ->
                SubscriptionEvent.OrderResult.Success.FttbSuccess(
                    { navigateBackFtto() },
                    fallbackThankYouPage(code, page),
                    order.productId,
                )
        }
    }

    /**
     * An FTTB pending success gets the page built from string resources even when a page was
     * fetched, and so does any code with no fetched page; only a non-pending code with a page
     * keeps that page.
     */
    private fun fallbackThankYouPage(code: OrderStatusCode, page: ThankYouPage?): ThankYouPage =
        if (code.isFTTBPendingSuccess || page == null) {
            ThankYouPage(
                resourcesProvider.getStringOrEmpty(R.string.ttb_thank_you_page_text_max_header),
                resourcesProvider.getStringOrEmpty(R.string.ttb_thank_you_page_text_max_body),
                "",
                resourcesProvider.getStringOrEmpty(R.string.ttb_thank_you_page_service_subtitle),
            )
        } else {
            page
        }

    /**
     * This callback saves the same NavigateBack action as navigateBackFtto.
     */
    private fun navigateBackOmo() {
        productRepository.saveSubscriptionAction(SubscriptionNavigationEvent.NavigateBack)
    }

    private fun navigateBackFtto() {
        productRepository.saveSubscriptionAction(SubscriptionNavigationEvent.NavigateBack)
    }
}
