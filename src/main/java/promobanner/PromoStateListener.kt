package promobanner

/** Told when the subscriber acts on a promo banner (orders it or puts it off). */
interface PromoStateListener {
    fun onPromoInteraction(promoId: String)
}
