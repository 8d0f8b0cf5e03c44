package com.ixdezo.tv.ui.profile.subscription

/** Where the subscription screens report that an order went through. */
interface SubscriptionNavigator {
    fun onOrderCompleted() = Unit
}
