/*
 * Converts backend Order objects into the domain AvailableOrder. mapSingle parses the ISO period
 * once through DurationMapper, resolves each named string field with the generic named helper and
 * its per-field default, and builds prices and thank-you pages through private helpers. The two
 * sub-mappers are created with this mapper and held for its lifetime; nothing else is kept between
 * calls.
 */
package com.commonWildfire.dto.purchase.mapper

import com.commonWildfire.dto.billing.ThankYouPageEntity
import com.commonWildfire.dto.purchase.Order
import com.commonWildfire.dto.purchase.OrderPrice
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.Campaign
import com.ixdezo.android.domain.model.menu.service.EndDate
import com.ixdezo.android.domain.model.menu.service.Order as OrderState
import com.ixdezo.android.domain.model.menu.service.PaymentSystem
import com.ixdezo.android.domain.model.menu.service.Price
import com.ixdezo.android.domain.model.menu.service.ProductGroupType
import com.ixdezo.android.domain.model.menu.service.ThankYouPage
import com.ixdezo.android.domain.model.menu.service.ThankYouPageType
import com.ixdezo.android.domain.model.menu.service.VideoQuality
import com.ixdezo.android.domain.model.menu.service.VodStatistics

/**
 * The backend's orders as the app keeps them. Each named kind is read by its constant's name (any
 * case), with a fallback when unknown: a payment system nobody pays through is NONE (the callers
 * drop those), a purchased order whose status is not sent is PURCHASED, else AVAILABLE.
 */
class OrderMapper {
    private val productTypeMapper = ProductTypeMapper()
    private val durationMapper = DurationMapper()

    fun map(orders: List<Order>): List<AvailableOrder> = orders.map(::mapSingle)

    /**
     * Missing strings become empty. The status default depends on isPurchased: a status of
     * "purchased" gives PURCHASED either way, null with isPurchased true gives PURCHASED, and an
     * unmatched name with isPurchased false gives AVAILABLE.
     */
    fun mapSingle(source: Order): AvailableOrder {
        // Parsed once so that duration and durationUnit agree: "P12M" gives 12 and "MONTHS", and
        // an unreadable period gives 0 and "UNDEFINE".
        val period = durationMapper.mapSingle(source.duration)
        // Missing statistics give all zeros; currency is read again from the raw price; an end
        // date appears only when the backend sends one, paired with the recurring flag.
        return AvailableOrder(
            orderId = source.orderId.orEmpty(),
            productId = source.productId.orEmpty(),
            displayName = source.name.orEmpty(),
            description = source.description.orEmpty(),
            fullDesc = source.fullDescription.orEmpty(),
            miniCardDesc = source.miniCardDescription.orEmpty(),
            legalInfo = source.legalInfo.orEmpty(),
            status = named(source.status, if (source.isPurchased) OrderState.Status.PURCHASED else OrderState.Status.AVAILABLE),
            subscriptionStatus = named(source.subscriptionStatus, OrderState.SubscriptionStatus.NONE),
            vodStatistics = source.statistics.let { VodStatistics(it?.movies ?: 0, it?.series ?: 0, it?.channels ?: 0, it?.others ?: 0) },
            price = price(source.price),
            isRenewable = source.renewable,
            productType = productTypeMapper.mapSingle(source.productType),
            videoQuality = named(source.videoQuality, VideoQuality.HD),
            paymentSystem = named(source.paymentSystem, PaymentSystem.NONE),
            contentGroupId = source.contentGroupId.orEmpty(),
            imageUrl = source.imageUrl.orEmpty(),
            gracePeriod = source.gracePeriod,
            productGroupType = named(source.productGroupType, ProductGroupType.REGULAR),
            duration = period.value.toLong(),
            durationUnit = period.unit.name,
            purchasedButNotPayed = source.purchasedButNotPayed,
            promoId = source.promotionId.orEmpty(),
            currency = source.price?.currency.orEmpty(),
            campaign = source.campaign?.let {
                // A campaign without a price keeps a null price here, unlike the order itself,
                // which gets Price.EMPTY.
                Campaign(it.id.orEmpty(), it.price?.let(::price), it.destinationPrice.orEmpty(), it.miniCardOfferText.orEmpty(), it.bannerUrl.orEmpty(), it.name.orEmpty())
            },
            endDate = source.endDate?.let { EndDate(source.recurring, it) },
            thankYouPage = source.thankYouPage?.let(::thankYouPage),
            periodDays = source.periodDays,
            promoDescription = source.promoDescription,
            byPromoCode = source.byPromoCode,
            isUpaPromo = source.upaPromo,
            thankYouPageType = named(source.thankYouPageType, ThankYouPageType.UNKNOWN),
        )
    }

    /**
     * toInt truncates toward zero, so an amount of 4.99 becomes 4; a missing price gives
     * Price.EMPTY.
     */
    private fun price(price: OrderPrice?): Price =
        price?.let { Price(it.amount.toInt(), it.currency.orEmpty()) } ?: Price.EMPTY

    private fun thankYouPage(page: ThankYouPageEntity): ThankYouPage =
        ThankYouPage(page.headline.orEmpty(), page.description.orEmpty(), page.textUnderButton.orEmpty(), page.subtitle.orEmpty())

    /**
     * Reified so that enumValues works for any enum type. A null name matches no constant and
     * yields the default, and "hd" finds VideoQuality.HD.
     */
    private inline fun <reified E : Enum<E>> named(name: String?, default: E): E =
        enumValues<E>().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: default
}
