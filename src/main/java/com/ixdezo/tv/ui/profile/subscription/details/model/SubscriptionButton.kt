package com.ixdezo.tv.ui.profile.subscription.details.model

import com.ixdezo.android.domain.model.menu.service.AvailableOrder

/** What a button of the subscription list or details screen does when clicked. */
abstract class SubscriptionButton(text: String? = null, textResId: Int? = null) : ButtonItem(text, textResId) {
    /** Orders the product; a promo-code order opens the promo flow. */
    open class PromoOrderButton(val order: AvailableOrder?, text: String? = null) : SubscriptionButton(text)

    /** Pays for the order. */
    open class PaymentOrderButton(val order: AvailableOrder?, text: String? = null) : SubscriptionButton(text)

    /** Pays for the order of a promo. */
    open class PromoPaymentOrderButton(val order: AvailableOrder?, text: String? = null) : SubscriptionButton(text)

    /** Tops the account up. */
    open class PaymentButton(text: String? = null) : SubscriptionButton(text)

    /** Shows an information text. */
    open class InfoButton(val title: String, val message: String, text: String? = title) : SubscriptionButton(text)

    /** Shows an information text in a dialog of its own title. */
    open class InfoDialogButton(val title: String, val message: String, text: String? = title) : SubscriptionButton(text)

    /** Shows why the order can't go through. */
    open class ErrorInfoButton(val title: String, val message: String, text: String? = title) : SubscriptionButton(text)

    /** Asks for a call back to advise on a package. */
    data object PackageAdvice : SubscriptionButton(textResId = com.ixdezo.tv.R.string.callback_me_popup_title_generic)

    /** Opens the plan's dialog: topping the account up. */
    data object Dialog : SubscriptionButton(textResId = com.ixdezo.tv.R.string.top_up_account_link)
}
