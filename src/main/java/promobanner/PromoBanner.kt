package promobanner

/** The promo banner state the home screen follows: the promo last acted on, if any. */
data class PromoBanner(val promoId: String? = null) {
    fun withPromoId(promoId: String) = copy(promoId = promoId)
}
