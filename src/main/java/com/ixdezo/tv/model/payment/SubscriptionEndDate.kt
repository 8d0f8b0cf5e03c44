package com.ixdezo.tv.model.payment

/** When a subscription ends: the instant, its display date and whether it renews. */
data class SubscriptionEndDate(
    val time: Long,
    val date: String,
    val isRecurring: Boolean
) {
    val isExpired: Boolean get() = time < System.currentTimeMillis()
}
