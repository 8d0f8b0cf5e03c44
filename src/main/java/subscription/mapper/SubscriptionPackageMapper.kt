/*
 * Builds the SubscriptionPackageUIData for one AvailableOrder. The presence type is computed first
 * and then drives the display name, description, mini card text and validity text, which come from
 * PromoOrderManager and SubscriptionEndDateFormatter. The price is built once and shared by the
 * price field and the price info text. The duration comes from DurationMapper2.
 */
package subscription.mapper

import app.payment.ui.SubscriptionEndDateFormatter
import subscription.info.PromoOrderManager
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.SubscriptionPresenceType
import com.ixdezo.tv.model.payment.PriceUI
import com.ixdezo.tv.model.payment.ProductDurationUI
import com.ixdezo.tv.model.payment.SubscriptionEndDate
import com.ixdezo.tv.ui.profile.subscription.payment.model.SubscriptionPackageUIData
import app.order.available.hasCampaign
import app.order.available.isPaymentUpa
import app.imageutils.TimeFormatter
import resources.ResourceProvider
import app.mapper.SingleMapper

class SubscriptionPackageMapper(
    private val resourcesProvider: ResourceProvider,
    private val subscriptionPresenceTypeMapper: PresenceTypeMapper,
    private val subscriptionInfoManager: PromoOrderManager,
    private val priceMapper: PriceMapper,
    private val durationMapper: DurationMapper2
) : SingleMapper<AvailableOrder, SubscriptionPackageUIData> {

    /**
     * Returns null when the order has no end date. Grace-period orders get expiry wording, and all
     * others get end-date wording that also depends on the UPA promo and promo code flags.
     */
    private fun formatValidity(
        order: AvailableOrder,
        type: SubscriptionPresenceType
    ): String? {
        // The date text here comes from TimeFormatter.toSimpleDate, not the DateFormat.SHORT used
        // by SubscriptionItemMapper.
        val date = order.endDate?.let { endDate ->
            SubscriptionEndDate(
                time = endDate.time,
                date = TimeFormatter.toSimpleDate(endDate.time),
                isRecurring = endDate.isRecurring
            )
        }

        val isGracePeriod =
            type is SubscriptionPresenceType.TypeGracePeriod

        return date?.let {
            if (isGracePeriod) {
                SubscriptionEndDateFormatter.formatExpiryText(resourcesProvider, it)
            } else {
                SubscriptionEndDateFormatter.formatEndDateText(
                    resourceProvider = resourcesProvider,
                    endDate = it,
                    isUpaPromo = order.isUpaPromo,
                    isPromoCode = order.byPromoCode
                )
            }
        }
    }

    private fun buildPrice(order: AvailableOrder): PriceUI {
        val campaignPrice = order.campaign?.price
        val orderPrice = order.price

        // The campaign price is used only when its amount is no higher than the order's. For
        // example, 80 against 100 shows 80, 100 against 100 shows the campaign's 100, and 120
        // against 100 shows the order's 100.
        return if (campaignPrice != null && campaignPrice.amount <= orderPrice.amount) {
            priceMapper.createIntPrice(
                amount = campaignPrice.amount,
                currencyCode = campaignPrice.currency
            )
        } else {
            priceMapper.createIntPrice(
                amount = order.price.amount,
                currencyCode = order.price.currency
            )
        }
    }

    /**
     * duration is converted with toInt before mapping, so DurationMapper2's fallback for a null
     * count never applies here. The unit string still goes through its enum lookup.
     */
    private fun buildDuration(order: AvailableOrder): ProductDurationUI {
        return durationMapper.createDurationUI(
            durationUnit = order.durationUnit,
            duration = order.duration.toInt(),
            isPaymentUpa = order.isPaymentUpa()
        )
    }

    fun toPackageData(source: AvailableOrder): SubscriptionPackageUIData {
        // Computed once, so the display name, description, mini card text and validity all see the
        // same presence type.
        val type = subscriptionPresenceTypeMapper.toPresenceType(source)
        val price = buildPrice(source)

        // Without a campaign, miniCardOfferText is null and destinationPrice falls back to "".
        return SubscriptionPackageUIData(
            type = type,
            displayName = subscriptionInfoManager.getDisplayName(
                displayName = source.displayName,
                subscriptionPresenceType = type
            ),
            description = subscriptionInfoManager.getDescription(
                endDate = source.endDate,
                destinationPrice = source.campaign?.destinationPrice ?: "",
                presenceType = type
            ),
            miniCardDesc = subscriptionInfoManager.getMiniCardDesc(
                cardDesc = source.miniCardDesc,
                subscriptionPresenceType = type
            ),
            miniCardOfferText = source.campaign?.miniCardOfferText,
            priceInfo = subscriptionInfoManager.getPriceInfo(
                hasCampaign = source.hasCampaign(),
                priceUI = price
            ),
            price = price,
            validity = formatValidity(source, type),
            duration = buildDuration(source)
        )
    }

    override fun mapSingle(source: AvailableOrder): SubscriptionPackageUIData {
        return toPackageData(source)
    }
}
