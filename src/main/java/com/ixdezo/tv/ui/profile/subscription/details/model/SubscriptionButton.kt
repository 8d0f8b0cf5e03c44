package com.ixdezo.tv.ui.profile.subscription.details.model

import com.ixdezo.android.domain.model.menu.service.AvailableOrder

/** What a button of the subscription list or details screen does when clicked. */
abstract class SubscriptionButton {
    /** Orders the product; a promo-code order opens the promo flow. */
    data class PromoOrderButton(val order: AvailableOrder?) : SubscriptionButton()

    /** Pays for the order. */
    data class PaymentOrderButton(val order: AvailableOrder?) : SubscriptionButton()

    /** Pays for the order of a promo. */
    data class PromoPaymentOrderButton(val order: AvailableOrder?) : SubscriptionButton()

    /** Tops the account up. */
    data object PaymentButton : SubscriptionButton()

    /** Shows an information text. */
    data class InfoButton(val title: String, val message: String) : SubscriptionButton()

    /** Shows an information text in a dialog of its own title. */
    data class InfoDialogButton(val title: String, val message: String) : SubscriptionButton()

    /** Shows why the order can't go through. */
    data class ErrorInfoButton(val title: String, val message: String) : SubscriptionButton()

    /** Asks for a call back to advise on a package. */
    data object PackageAdvice : SubscriptionButton()

    /** Opens the plan's dialog. */
    data object Dialog : SubscriptionButton()
}
