/*
 * Places an AvailableOrder in a SubscriptionItem.Group by status. PURCHASED goes to MyPackages,
 * EXPIRED splits on gracePeriod, and AVAILABLE splits on product group type.
 */
package subscription.mapper

import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.Order
import com.ixdezo.android.domain.model.menu.service.ProductGroupType
import com.ixdezo.tv.model.payment.SubscriptionItem
import app.mapper.SingleMapper

class SubscriptionGroupMapper : SingleMapper<AvailableOrder, SubscriptionItem.Group> {
    /**
     * Only reached for EXPIRED orders. An expired order without a grace period still lands in
     * MyPackages, but with true where PURCHASED uses false.
     */
    private fun gracePeriodGroup(order: AvailableOrder): SubscriptionItem.Group {
        return if (order.gracePeriod) {
            SubscriptionItem.Group.MyGracePackages
        } else {
            SubscriptionItem.Group.MyPackages(true)
        }
    }

    /**
     * Any product group type other than SPECIAL_OFFER or ADDITIONAL falls through to Regular.
     */
    private fun availableGroup(order: AvailableOrder): SubscriptionItem.Group {
        return when (order.productGroupType) {
            ProductGroupType.SPECIAL_OFFER ->
                SubscriptionItem.Group.SpecialOffer

            ProductGroupType.ADDITIONAL ->
                SubscriptionItem.Group.Additional(false)

            else ->
                SubscriptionItem.Group.Regular(false)
        }
    }

    fun toGroup(source: AvailableOrder): SubscriptionItem.Group {
        // The when has no else branch, so it compiles only while it covers every Order.Status
        // value. Adding a status requires a new branch here.
        return when (source.status) {
            Order.Status.PURCHASED -> SubscriptionItem.Group.MyPackages(
                false
            )

            Order.Status.EXPIRED -> gracePeriodGroup(source)
            Order.Status.AVAILABLE -> availableGroup(source)
        }
    }

    override fun mapSingle(source: AvailableOrder): SubscriptionItem.Group {
        return toGroup(source)
    }
}
