package com.ixdezo.tv.ui.profile.subscription.manager

/** The promo banners dismissed so far; each dismissal gives a new state. */
data class SubscriptionState(val dismissedBannerIds: Set<String> = emptySet()) {
    fun updateBanner(id: String) = copy(dismissedBannerIds = dismissedBannerIds + id)
}
