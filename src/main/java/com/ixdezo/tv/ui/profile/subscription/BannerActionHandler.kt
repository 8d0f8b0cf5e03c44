package com.ixdezo.tv.ui.profile.subscription

/** Told when the subscriber orders a promoted product, so its banner stops being offered. */
interface BannerActionHandler {
    fun onOrderMade()
    fun onPaymentSuccess() = onOrderMade()
    fun onPurchaseCompleted() = onOrderMade()
}
