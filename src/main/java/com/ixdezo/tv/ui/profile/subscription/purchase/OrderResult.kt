/*
 * Models an order attempt's outcome: a price suggestion to show, or one of two
 * expired-subscription cases, the superpower one also carrying a thank-you page.
 */
package com.ixdezo.tv.ui.profile.subscription.purchase

import com.ixdezo.android.domain.model.menu.service.ThankYouPage
import suggestion.PriceSuggestion

sealed class OrderResult {
    class SuggestionResult(
        val data: PriceSuggestion
    ) : OrderResult()

    /**
     * balance defaults to null in both expired cases.
     */
    sealed class Expired : OrderResult() {
        data class PackageExpired(
            val packageName: String,
            val balance: String? = null,
            val productId: String
        ) : Expired()

        data class SuperPowerExpired(
            val packageName: String,
            val balance: String? = null,
            val productId: String,
            val thankYouPage: ThankYouPage?
        ) : Expired()
    }
}
