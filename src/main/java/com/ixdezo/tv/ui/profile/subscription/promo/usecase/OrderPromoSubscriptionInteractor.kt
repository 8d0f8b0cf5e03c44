package com.ixdezo.tv.ui.profile.subscription.promo.usecase

import com.brimetec.data.local.ProfileManager
import com.brimetec.domain.subscription.ProductRepository
import com.ixdezo.android.domain.model.banner.promoBanner.PromoOrderType
import com.ixdezo.android.domain.model.menu.service.ThankYouPage
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionEvent.OrderResult
import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager
import com.ixdezo.tv.ui.profile.subscription.payment.balance.BalanceUseCase
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull
import subscription.mapper.OrderFailureMapper
import subscription.mapper.PurchaseErrorMapper

/**
 * Orders a product (a promo one, or a plain product from an asset) and tells the screens what came
 * of it through the product repository's subscription action: a promo's thank-you page or the
 * success of the order, or the failure dialog for the backend's code. The order counts only when
 * the backend says it went through.
 */
class OrderPromoSubscriptionInteractor(
    private val productRepository: ProductRepository,
    private val subscriptionManager: SubscriptionManager,
    private val balanceUseCase: BalanceUseCase,
    private val failureOrderResultMapper: OrderFailureMapper,
    private val profileManager: ProfileManager,
    private val analyticsManager: AnalyticsEventTracker,
) {
    suspend fun execute(
        productId: String,
        assetId: String,
        promoOrderType: PromoOrderType,
        page: ThankYouPage?,
        onError: (Throwable) -> Unit,
    ) {
        analyticsManager.trackOrderPage(productId, assetId)
        val status = productRepository.orderSubscription(productId, null).await()
        if (status.isSuccess) {
            subscriptionManager.markOrderMade()
            subscriptionManager.notifyOrderStatus(true)
            productRepository.saveSubscriptionAction(
                when {
                    promoOrderType != PromoOrderType.NONE -> OrderResult.ShowPromoThankYouPageDialog(page, productId)
                    status.isFTTBPendingSuccess -> OrderResult.Success.FttbSuccess(null, page, productId)
                    else -> OrderResult.Success.OmoSuccess(null, page)
                }
            )
            return
        }
        subscriptionManager.notifyOrderStatus(false)
        val balance = runCatching { balanceUseCase.getBalance().awaitSingleOrNull()?.value }.getOrNull()
        val failure = failureOrderResultMapper.createFailure(
            status.code, productId, balance, promoOrderType, profileManager.active.isOtpAuth
        )
        if (failure != null) {
            productRepository.saveSubscriptionAction(failure)
        } else {
            onError(PurchaseErrorMapper().toPurchaseError(status.code) ?: IllegalStateException("Order failed: ${status.code}"))
        }
    }
}
