package com.ixdezo.tv.ui.profile.subscription.details.model

import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.tv.model.payment.PriceUI
import com.ixdezo.tv.model.payment.ProductDurationUI
import com.ixdezo.tv.model.payment.SubscriptionEndDate

/**
 * What the details screen shows: the subscription's card, the buttons under it, the campaign
 * banner, the content area tabs and the rows of details at the bottom.
 */
class SubscriptionDetailsData(
    @Suppress("LocalVariableName") NavHeaderData: SubscriptionCardInfo,
    myPackagesButtons: List<ButtonItem>,
    caroselItem: SubscriptionBanner?,
    tabItems: List<TabItem>,
    bullets: List<ButtonItem>,
) {
    private val card = NavHeaderData
    private val buttons = myPackagesButtons
    private val banner = caroselItem
    private val tabs = tabItems
    private val bottomButtons = bullets

    fun subscription(): SubscriptionCardInfo = card
    fun buttons(): List<ButtonItem> = buttons
    fun banner(): SubscriptionBanner? = banner
    fun tabs(): List<TabItem> = tabs
    fun bottomButtons(): List<ButtonItem> = bottomButtons
}

/** The subscriber's plan (tariff) named on the card. */
class PlanInfo(private val name: String) {
    fun name(): String = name
}

/** The subscription's card at the top of the details screen. */
class SubscriptionCardInfo(
    private val title: String,
    private val description: String,
    private val priceUI: PriceUI,
    private val durationUI: ProductDurationUI,
    val logo: String?,
    val isFavorite: Boolean,
    val isMyPackage: Boolean,
    val isSpecialOffer: Boolean,
    private val endDate: SubscriptionEndDate?,
    val isPrepaid: Boolean,
    private val isActivePackage: Boolean,
    val isExpired: Boolean,
    private val planInfo: PlanInfo?,
    private val status: String = "",
) {
    fun getTitle(): String = title
    fun getDescription(): String = description
    fun getStatus(): String = status
    fun getPrice(): PriceUI = priceUI
    fun getPeriod(): ProductDurationUI = durationUI
    fun getEndDate(): SubscriptionEndDate? = endDate
    fun planInfo(): PlanInfo? = planInfo

    /** A special offer's price is a discounted one. */
    fun hasDiscount(): Boolean = isSpecialOffer

    /** A special offer is a trial period: its end date stays shown once past. */
    fun isTrial(): Boolean = isSpecialOffer
    fun isActive(): Boolean = isActivePackage

    /** One of the subscriber's own packages that is not active now. */
    fun isInactive(): Boolean = isMyPackage && !isActivePackage
}

/** A content area's tab; the first one (by the areas' order) starts selected. */
class TabItem(val contentAreaId: String, private val title: String, private var isSelected: Boolean) {
    val contentId: String get() = contentAreaId
    fun label(): String = title
    fun isSelected(): Boolean = isSelected
    fun setSelected(selected: Boolean) {
        isSelected = selected
    }
}

/** The campaign banner of the subscription's order. */
data class SubscriptionBanner(val imageUrl: String)

/**
 * A button or a row of details on the details screen; a text resource wins over the text. Each
 * is the subscription button its click stands for (see SubscriptionButton).
 */
abstract class ButtonItem(val text: String?, val textResId: Int? = null) {
    /** A titled value (the payment method); its click shows it. */
    class ValueRow(title: String, val value: String, val id: String) :
        SubscriptionButton.InfoButton(title, value, "$title: $value")

    /** A titled date (the automatic renewal); its click shows it in a dialog. */
    class DetailRow(title: String, val value: String, val id: String) :
        SubscriptionButton.InfoDialogButton(title, value, "$title: $value")

    /** A titled text (the status); its click shows it as the order's state. */
    class TextRow(title: String, val value: String, val id: String) :
        SubscriptionButton.ErrorInfoButton(title, value, "$title: $value")

    /** Cancels one of the subscriber's own packages (a promo-code one through the promo flow). */
    class MyPackagesButton(title: String, order: AvailableOrder) : SubscriptionButton.PromoOrderButton(order, title)

    /** Prolongs a package in its grace period by paying its order. */
    class SubscribeButton(title: String, val productId: String, order: AvailableOrder) :
        SubscriptionButton.PromoPaymentOrderButton(order, title)

    /** Renews the product by topping the account up. */
    class ActionButton(title: String, val productId: String) : SubscriptionButton.PaymentButton(title)

    /** Buys the product; the order is there while it is available. */
    class PurchaseButton(title: String, val productId: String, val availablePurchase: AvailableOrder?) :
        SubscriptionButton.PaymentOrderButton(availablePurchase, title)
}
