/*
 * Loads promo orders by passing the refresh flag straight to the API.
 */
package promo.order

import api.PromoOrderApi

class PromoOrderSource(
    private val promoOrderApi: PromoOrderApi
) : PromoOrderProvider {
    override fun loadPromoOrders(refresh: Boolean) = promoOrderApi.requestPromoOrders(refresh)
}
