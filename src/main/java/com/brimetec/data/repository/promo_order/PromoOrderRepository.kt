package com.brimetec.data.repository.promo_order

import com.ixdezo.android.domain.model.menu.service.PromoOrder
import io.reactivex.Single
import promo.order.PromoOrderProvider

/** The promo orders on offer, read through the promo-order source each time. */
class PromoOrderRepository(private val provider: PromoOrderProvider) {
    fun getPromoOrder(refresh: Boolean): Single<PromoOrder> = provider.loadPromoOrders(refresh)
}
