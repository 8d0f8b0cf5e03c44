package api

import com.ixdezo.android.domain.model.menu.service.PromoOrder
import io.reactivex.Completable
import io.reactivex.Single

/** The promo-order API: the promo orders offered and their cancelling. */
interface PromoOrderApi {
    fun requestPromoOrders(orderTerm: Boolean): Single<PromoOrder>
    fun cancelPromoOrder(orderId: String): Completable
}
