package api

import com.ixdezo.android.domain.model.billing.OrderStatusCode
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.Tariff
import io.reactivex.Completable
import io.reactivex.Single

/** The subscription API the product repository reads: orders bought and on offer, a product's tariffs, ordering and cancelling a promo order. */
interface SubscriptionApi {
    fun getProductTariffs(productId: String): Single<List<Tariff>>
    fun getAvailableOrders(): Single<List<AvailableOrder>>
    fun getPurchasedOrders(): Single<List<AvailableOrder>>
    fun orderSubscription(productId: String, couponCode: String?): Single<OrderStatusCode>
    fun cancelPromoOrder(orderId: String): Completable
}
