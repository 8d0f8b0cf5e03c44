package promo.order

import com.ixdezo.android.domain.model.menu.service.PromoOrder
import io.reactivex.Single

/** The promo orders on offer to the subscriber. */
interface PromoOrderProvider {
    fun loadPromoOrders(refresh: Boolean): Single<PromoOrder>
}
