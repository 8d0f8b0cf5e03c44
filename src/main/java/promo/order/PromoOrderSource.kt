package promo.order

import api.EmptyHorizontalAdapter

class PromoOrderSource(
    private val promoOrderApi: EmptyHorizontalAdapter
) : PromoOrderProvider {
    /**
     * Passes the refresh flag straight to the API; nothing is cached here.
     */
    override fun loadPromoOrders(refresh: Boolean) = promoOrderApi.requestPromoOrders(refresh)
}
