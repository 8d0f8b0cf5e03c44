/*
 * Sorts an AvailableOrder into a SubscriptionPresenceType. The order whose productId equals the id
 * from PromoOrderIdProvider is judged by its purchase flags, and any other order by its status and
 * subscription status. Both paths fall back to TypeAvailable.
 */
package subscription.mapper

import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.Order
import com.ixdezo.android.domain.model.menu.service.SubscriptionPresenceType
import promo.PromoOrderIdProvider
import app.mapper.SingleMapper

class PresenceTypeMapper(
    private val promoOrderIdProvider: PromoOrderIdProvider
) : SingleMapper<AvailableOrder, SubscriptionPresenceType> {

    /**
     * EXPIRED is tested first, so an expired order that is also marked TEMPORARY_ACTIVE still maps
     * to TypeUnAvailable.
     */
    private fun resolvePresenceForStatus(order: AvailableOrder): SubscriptionPresenceType {
        return when {
            order.status == Order.Status.EXPIRED ->
                SubscriptionPresenceType.TypeUnAvailable(order)

            order.subscriptionStatus == Order.SubscriptionStatus.TEMPORARY_ACTIVE ->
                SubscriptionPresenceType.TypeTemporaryActive(order)

            else ->
                SubscriptionPresenceType.TypeAvailable(order)
        }
    }

    /**
     * purchasedButNotPayed is checked before gracePeriod, so an order with both flags set is
     * TypeUnAvailable. Status plays no part on this path.
     */
    private fun resolvePresenceForPurchase(order: AvailableOrder): SubscriptionPresenceType {
        return when {
            order.purchasedButNotPayed ->
                SubscriptionPresenceType.TypeUnAvailable(order)

            order.gracePeriod ->
                SubscriptionPresenceType.TypeGracePeriod(order)

            else ->
                SubscriptionPresenceType.TypeAvailable(order)
        }
    }

    fun toPresenceType(source: AvailableOrder): SubscriptionPresenceType {
        // The promo id is read from the provider again on every call and compared for exact
        // equality.
        val isPromoDataPackage = source.productId == promoOrderIdProvider.getPromoOrderId()
        return if (isPromoDataPackage) {
            resolvePresenceForPurchase(source)
        } else {
            resolvePresenceForStatus(source)
        }
    }

    override fun mapSingle(source: AvailableOrder): SubscriptionPresenceType {
        return toPresenceType(source)
    }
}
