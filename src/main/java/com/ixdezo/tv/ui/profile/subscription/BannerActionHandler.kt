package com.ixdezo.tv.ui.profile.subscription

/** Keeps the promo banners in step with orders: a promo already taken up is not offered again. */
interface BannerActionHandler {
    val promoIds: MutableList<String>

    fun addPromoId(promoId: String)

    fun clearPromoIds()

    fun onOrderMade()

    /** A promo payment went through: an order was made. */
    fun onPaymentSuccess() = onOrderMade()

    /** A product purchase went through: an order was made. */
    fun onPurchaseCompleted() = onOrderMade()
}
