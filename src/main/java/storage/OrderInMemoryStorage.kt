package storage

import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.PromoOrder

/** The promo and suggested orders held in memory for the session. */
interface OrderInMemoryStorage {
    fun getPromoOrder(): PromoOrder
    fun setPromoOrder(promoOrder: PromoOrder)
    fun setSuggestedOrder(suggestedOrder: AvailableOrder)
}
