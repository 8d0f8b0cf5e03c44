package com.ixdezo.android.domain.model.menu.service

/** The products suggested for an asset, and the subscriber's expired subscription that one of them renews, if any. */
data class SuggestedOrders(val products: List<AvailableOrder>, val expiredSubscription: AvailableOrder? = null)
