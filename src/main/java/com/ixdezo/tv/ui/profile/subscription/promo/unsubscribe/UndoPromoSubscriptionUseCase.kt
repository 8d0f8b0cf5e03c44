/*
 * Cancels a promo order and, once the cancel completes, starts a channel refresh.
 */
package com.ixdezo.tv.ui.profile.subscription.promo.unsubscribe

import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager
import com.brimetec.domain.subscription.ProductRepository
import io.reactivex.Completable

class UndoPromoSubscriptionUseCase(
    private val productRepository: ProductRepository,
    private val subscriptionManager: SubscriptionManager
) {

    fun cancelPromo(promoId: String): Completable =
        productRepository.cancelPromoOrder(promoId).doOnComplete {
            // The refresh is not part of the returned Completable, so callers finish without
            // waiting for it, and its errors are only printed.
            subscriptionManager.refreshChannels().subscribe({
                // no-op
            }, {
                it.printStackTrace()
            })
        }
}
