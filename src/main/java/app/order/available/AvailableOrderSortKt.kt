/*
 * Checks an order's payment system and sorts orders by price, putting orders with a campaign price
 * first and comparing base prices only when neither order has one.
 */
package app.order.available

import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.PaymentSystem

fun AvailableOrder.isPaymentUpa(): Boolean = paymentSystem == PaymentSystem.UPA

fun List<AvailableOrder>.sortByPrice(): List<AvailableOrder> =
    sortedWith { first, second -> first compareByCampaignPrice second }

/**
 * Example: campaign prices 5 and 3 return a positive value, so 3 sorts first; campaign 9 against
 * no campaign gives -1 whatever the base prices are.
 */
private infix fun AvailableOrder.compareByCampaignPrice(order: AvailableOrder): Int {
    val campaignPrice = this.campaign?.price?.amount
    val comparedCampaignPrice = order.campaign?.price?.amount
    val originPrice = this.price.amount
    val comparedOriginPrice = order.price.amount

    return when {
        campaignPrice != null && comparedCampaignPrice != null -> campaignPrice compareTo comparedCampaignPrice
        campaignPrice != null && comparedCampaignPrice == null -> -1
        comparedCampaignPrice != null && campaignPrice == null -> 1
        else -> originPrice compareTo comparedOriginPrice
    }
}
