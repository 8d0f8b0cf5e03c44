package com.ixdezo.android.domain.model.menu.service

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A product order the subscriber may buy or holds: its product, price and campaign, payment system,
 * state of the subscription and end date, and the thank-you page shown once it is ordered.
 */
@Parcelize
data class AvailableOrder(
    val orderId: String,
    val productId: String,
    val displayName: String,
    val description: String,
    val fullDesc: String,
    val miniCardDesc: String,
    val legalInfo: String,
    val status: Order.Status,
    val subscriptionStatus: Order.SubscriptionStatus,
    val vodStatistics: VodStatistics,
    val price: Price,
    val isRenewable: Boolean,
    val productType: ProductType,
    val videoQuality: VideoQuality,
    val paymentSystem: PaymentSystem,
    val contentGroupId: String,
    val imageUrl: String,
    val gracePeriod: Boolean,
    val productGroupType: ProductGroupType,
    val duration: Long,
    val durationUnit: String,
    val purchasedButNotPayed: Boolean,
    val promoId: String,
    val currency: String,
    val campaign: Campaign?,
    val endDate: EndDate?,
    val thankYouPage: ThankYouPage?,
    val periodDays: Int,
    val promoDescription: String?,
    val byPromoCode: Boolean,
    val isUpaPromo: Boolean,
    val thankYouPageType: ThankYouPageType,
) : Parcelable {
    /** A super power order whose page lets the subscriber keep watching in the grace period. */
    fun isSuperPowerState2WithGrace(): Boolean = thankYouPageType == ThankYouPageType.SUPERPOWER_WITH_GRACE
}
