/*
 * Serves product and subscription data from the subscription API. All in-memory subscription
 * storage calls go to the injected storage through interface delegation. Purchased and available
 * orders are fetched together and merged by product id. Thank-you pages are picked from the
 * available orders, and a test-payments flag can short-circuit ordering.
 */
package com.brimetec.data.subscription

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import api.SubscriptionApi
import cache2.Optional
import cache2.toOptional
import com.ixdezo.android.domain.model.billing.OrderStatusCode
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.Tariff
import com.ixdezo.android.domain.model.menu.service.ThankYouPage
import io.reactivex.Single
import com.brimetec.domain.subscription.ProductRepository
import com.brimetec.domain.subscription.SubscriptionInMemoryStorage as SubscriptionStorage
import io.reactivex.functions.BiFunction
import java.util.ArrayList

class SubscriptionRepositoryImpl(
    private val memoryStorage: SubscriptionStorage,
    private val isTestPaymentsEnabled: Boolean,
    private val subscriptionApi: SubscriptionApi
    ) : ProductRepository, SubscriptionStorage by memoryStorage {

    override fun getTariffs(productId: String): Single<List<Tariff>> {
        return subscriptionApi.getProductTariffs(productId)
    }

    /**
     * Uses the first available order with a matching product id; no match or a missing page passes
     * null to toOptional.
     */
    override fun getThankYouPage(productId: String): Single<Optional<ThankYouPage>> {
        return subscriptionApi.getAvailableOrders()
            .map { list ->
                val thankYouPage = list.find { it.productId == productId }
                    ?.thankYouPage
                toOptional(
                    thankYouPage?.let {
                        // A null textUnderButton becomes an empty string; headline and description
                        // are copied as they are.
                        ThankYouPage(
                            headline = it.headline,
                            description = it.description,
                            textUnderButton = it.textUnderButton.orEmpty(),
                        )
                    }
                )
            }
    }

    /**
     * zipWith emits one merged list only after both requests succeed, and it errors if either
     * fails. The purchased list is the zipper's first argument.
     */
    override fun getSubscriptions(): Single<List<AvailableOrder>> {
        return subscriptionApi.getPurchasedOrders()
            .observeOn(Schedulers.io())
            .zipWith(subscriptionApi.getAvailableOrders()
                .observeOn(Schedulers.io()),
                merge()
            )
    }

    /**
     * Keeps every order of the first list, then appends orders of the second whose product id is
     * not yet present. For example, first [A] and second [A', B] give [A, B], so the first list's
     * entry wins on a shared id.
     */
    private fun merge(): BiFunction<List<AvailableOrder>, List<AvailableOrder>, List<AvailableOrder>> {
        return BiFunction { availableOrders, purchasedOrders ->
            val newAvailableOrders = ArrayList<AvailableOrder>()
            newAvailableOrders.addAll(availableOrders)

            for (purchasedOrder in purchasedOrders) {
                newAvailableOrders
                    .find { it.productId == purchasedOrder.productId }
                    ?: newAvailableOrders.add(purchasedOrder)
            }
            return@BiFunction newAvailableOrders
        }
    }

    override fun getAvailableProducts(): Single<List<AvailableOrder>> = subscriptionApi.getAvailableOrders()

    override fun orderSubscription(productId: String, promoCode: String?): Single<OrderStatusCode> {
        // With test payments on, no request is made and a fixed OrderStatusCode(0) is returned.
        if (isTestPaymentsEnabled) {
            return Single.just(OrderStatusCode(0))
        }

        return subscriptionApi.orderSubscription(productId, promoCode)
    }

    override fun cancelPromoOrder(orderId: String): Completable {
        return subscriptionApi.cancelPromoOrder(orderId)
    }
}
