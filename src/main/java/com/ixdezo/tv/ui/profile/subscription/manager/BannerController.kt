package com.ixdezo.tv.ui.profile.subscription.manager

/** The promo banners the subscriber dismissed, and whether an order was made since. */
interface BannerController {
    fun clearDismissedIds()
    fun markOrderMade()
    fun addDismissedId(id: String)
    fun getDismissedIds(): MutableList<String>
    fun onBannerDismissed(bannerId: String)
}
