package com.ixdezo.android.domain.model.menu.service

/** How the subscriber holds a product, with its order: available, in its grace period, on for a while unpaid, or not available. */
sealed class SubscriptionPresenceType(val order: AvailableOrder) {
    class TypeAvailable(order: AvailableOrder) : SubscriptionPresenceType(order)
    class TypeGracePeriod(order: AvailableOrder) : SubscriptionPresenceType(order)
    class TypeTemporaryActive(order: AvailableOrder) : SubscriptionPresenceType(order)
    class TypeUnAvailable(order: AvailableOrder) : SubscriptionPresenceType(order)
}
