/*
 * Loads one subscription by fetching every available order, picking the one whose productId equals
 * the given id, and mapping it with SubscriptionItemMapper into a SubscriptionItem.
 */
package app.subscription

import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.tv.model.payment.SubscriptionItem
import java.util.NoSuchElementException
import subscription.mapper.SubscriptionItemMapper
import io.reactivex.Single
import subscriptions.SubscriptionsUseCase

class SubscriptionItemLoader(
    private val getSubscriptionsUseCase: SubscriptionsUseCase,
    private val subscriptionMapper: SubscriptionItemMapper,
) {

    fun loadSubscription(subscriptionId: String): Single<SubscriptionItem> =
        getSubscriptionsUseCase.getAvailableOrders()
            .map { orders -> findOrderById(subscriptionId, orders) }
            .map { order -> mapToSubscriptionItem(order) }

    /**
     * Matching is on productId and the first match wins; no match throws NoSuchElementException
     * inside map, which the Single emits as an error.
     */
    private fun findOrderById(subscriptionId: String, orders: List<AvailableOrder>): AvailableOrder =
        orders.firstOrNull { it.productId == subscriptionId }
            ?: throw NoSuchElementException("There is no subscription with id: $subscriptionId")

    private fun mapToSubscriptionItem(order: AvailableOrder): SubscriptionItem =
        subscriptionMapper.toSubscriptionItem(order)
}
