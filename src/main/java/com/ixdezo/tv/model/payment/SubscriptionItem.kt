package com.ixdezo.tv.model.payment

import android.os.Parcelable
import com.ixdezo.tv.App
import com.ixdezo.tv.R
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.Order
import com.ixdezo.android.domain.model.menu.service.PaymentSystem
import com.ixdezo.tv.ui.profile.subscription.payment.model.SubscriptionPackageUIData
import kotlinx.parcelize.Parcelize

/**
 * One subscription in the list and on its details screen: the order it comes from, the list
 * section it falls in, its end date and its package card data. Its id is the order's product id.
 */
@Parcelize
data class SubscriptionItem(
    val requiredData: AvailableOrder,
    val group: Group,
    val endDate: SubscriptionEndDate?,
    val data: SubscriptionPackageUIData
) : Parcelable {

    val id: String get() = requiredData.productId

    val status: Order.Status get() = requiredData.status

    /** False while the order is bought but its payment has not come through. */
    fun isPaid(): Boolean = !requiredData.purchasedButNotPayed

    val order: AvailableOrder get() = requiredData
    val orderStatus: Order.Status get() = requiredData.status
    val productId: String get() = requiredData.productId

    /** Past its end date; one with no end date never expires. */
    val isExpired: Boolean get() = endDate?.isExpired ?: false

    /** Renews by itself: as its end date says, else as its order says. */
    val isRecurrent: Boolean get() = endDate?.isRecurring ?: requiredData.isRenewable

    /** Paid from the subscriber's account balance. */
    val isPrepaid: Boolean get() = requiredData.paymentSystem == PaymentSystem.KS_PAYMENT_SYSTEM

    /** Bought and not past its end date. */
    val isActive: Boolean get() = requiredData.status == Order.Status.PURCHASED && !isExpired

    /** The price as the purchase button shows it: the campaign's price label, else the product's price. */
    val priceText: String get() = data.priceInfo.ifBlank { data.price.format() }
    val statusText: String? get() = data.validity

    /** How it is paid, as the viewer reads it (a prepaid one from the personal account); none for an order paid by no system. */
    val paymentMethod: String?
        get() = if (isPrepaid) App.context.getString(R.string.personal_account) else requiredData.paymentSystem.takeIf { it != PaymentSystem.NONE }?.name

    /** The date it renews on, only while it renews by itself. */
    val autoRenewalDate: String? get() = endDate?.takeIf { it.isRecurring }?.date

    val productInfo: ProductInfo
        get() = ProductInfo(data.displayName, data.description, data.price, data.duration, requiredData.imageUrl)

    val packageData: SubscriptionPackageUIData get() = data

    /** A renewable order offers its purchase on the card. */
    val purchaseOption: Boolean get() = requiredData.isRenewable

    /** Ordered through a promo. */
    val promo: Boolean get() = requiredData.promoId.isNotBlank()

    /** Switched on for a while before it is paid. */
    val isTemporary: Boolean get() = requiredData.subscriptionStatus == Order.SubscriptionStatus.TEMPORARY_ACTIVE

    val purchased: Boolean get() = requiredData.status == Order.Status.PURCHASED

    /** The product's card texts, price, period and logo. */
    data class ProductInfo(
        val title: String,
        val description: String,
        val price: PriceUI,
        val duration: ProductDurationUI,
        val logo: String?,
    )

    /** The list sections; the flag marks a package whose payment is awaited. */
    sealed class Group : Parcelable {
        @Parcelize
        data class MyPackages(val awaitingPayment: Boolean) : Group() {
            /** A package whose payment is awaited can be prolonged. */
            val isRenewable: Boolean get() = awaitingPayment
        }

        @Parcelize
        data object MyGracePackages : Group()

        @Parcelize
        data object SpecialOffer : Group()

        @Parcelize
        data class Additional(val awaitingPayment: Boolean) : Group()

        @Parcelize
        data class Regular(val awaitingPayment: Boolean) : Group()
    }
}
