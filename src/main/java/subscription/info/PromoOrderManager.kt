package subscription.info

import app.imageutils.TimeFormatter
import com.ixdezo.android.domain.model.menu.service.EndDate
import com.ixdezo.android.domain.model.menu.service.SubscriptionPresenceType
import com.ixdezo.tv.R
import com.ixdezo.tv.model.payment.PriceUI
import promo.PromoOrderIdProvider
import resources.ResourceProvider

/**
 * The texts of a package card. A promo order (one of the provider's promo order ids) on offer with
 * a campaign tells the price it goes on at after it; an order on for a while unpaid tells until when.
 */
class PromoOrderManager(
    private val resourcesProvider: ResourceProvider,
    private val promoOrderIdProvider: PromoOrderIdProvider,
) {
    private fun isPromoOrder(type: SubscriptionPresenceType): Boolean = type.order.productId in with(promoOrderIdProvider) {
        setOf(getPromoOrderId(), getSecondPromoOrderId(), getThirdPromoOrderId())
    }

    fun getDisplayName(displayName: String, subscriptionPresenceType: SubscriptionPresenceType): String = displayName

    fun getDescription(endDate: EndDate?, destinationPrice: String, presenceType: SubscriptionPresenceType): String = when {
        presenceType is SubscriptionPresenceType.TypeTemporaryActive && endDate != null ->
            resourcesProvider.getString(R.string.subscription_end_date, TimeFormatter.formatDate(endDate.time))
        presenceType is SubscriptionPresenceType.TypeAvailable && isPromoOrder(presenceType) && destinationPrice.isNotEmpty() ->
            destinationPrice
        else -> presenceType.order.description
    }

    fun getMiniCardDesc(cardDesc: String, subscriptionPresenceType: SubscriptionPresenceType): String = cardDesc

    /** With a campaign, the price it offers; none without. */
    fun getPriceInfo(hasCampaign: Boolean, priceUI: PriceUI): String {
        if (!hasCampaign) return ""
        val amount = if (priceUI.amount % 1f == 0f) priceUI.amount.toInt().toString() else priceUI.amount.toString()
        return resourcesProvider.getString(R.string.subscription_details_price_label_template, "$amount ${priceUI.currency}")
    }
}
