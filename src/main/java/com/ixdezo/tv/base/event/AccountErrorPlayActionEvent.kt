package com.ixdezo.tv.base.event

import com.brimetec.domain.model.SuggestionData
import com.ixdezo.android.domain.model.menu.service.ThankYouPageType
import com.ixdezo.android.domain.model.menu.service.ThankYouPage
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import suggestion.PriceSuggestion

/** A play request the subscriber's account does not allow yet: pay, subscribe, sign in or unblock. */
sealed class AccountErrorPlayActionEvent : PlayActionEvent() {
    /** The balance is too low for the product offered. */
    @Parcelize data class NotEnoughMoneyEvent(val productOfferId: String?) : AccountErrorPlayActionEvent()

    /** A product is suggested; it is paid for at once when [needProceedToPayment]. */
    @Parcelize
    data class SuggestionEvent(
        val productOfferId: String?,
        val productOfferName: String?,
        val suggestion: @RawValue SuggestionData,
        val needProceedToPayment: Boolean = false,
    ) : AccountErrorPlayActionEvent()

    /** No product opens the asset. */
    @Parcelize data class NoSubscriptionsAvailableEvent(val productOfferId: String?) : AccountErrorPlayActionEvent()

    /** Show how to subscribe. */
    @Parcelize data object HowToSubscribeEvent : AccountErrorPlayActionEvent()

    /** The package that opened the asset has run out; the balance to renew it from. */
    @Parcelize
    data class PackageExpired(val packageName: String, val balance: String?, val productId: String) : AccountErrorPlayActionEvent()

    /** The super power package has run out, with its thank-you page. */
    @Parcelize
    data class ShowExpiredSuperPower(val packageName: String, val thankYouPage: ThankYouPage?) : AccountErrorPlayActionEvent()

    /** Sign-in is needed first. */
    @Parcelize data object NavigateToLogin : AccountErrorPlayActionEvent()

    /** The account is blocked; advInfo is the balance shown with it. */
    @Parcelize
    data class AccountBlockedEvent(val productOfferId: String?, val advInfo: String) : AccountErrorPlayActionEvent()
}

/** The suggestion as the asset repository keeps it. */
fun PriceSuggestion.toSuggestionData() = SuggestionData(
    productId, displayName, price, discountPrice, subline, desc, fullDesc, durationUnit, vodStatistics, image, isPromo
)

/** The kept suggestion as the offer screens format it (the page it leads to is not kept). */
fun SuggestionData.toPriceSuggestion() = PriceSuggestion(
    orderId, productName, price, discountPrice, subLine, description, fullDescription, durationUnit, vodStatistics, image, isPromo,
    null, ThankYouPageType.UNKNOWN,
)
