/*
 * Checks that SubscriptionRepositoryImpl, built with its second argument false, sends an order to
 * SubscriptionApi and returns the API's status code. The hand-written API object logs each
 * orderSubscription call in ordered and always answers code 112. Every other API call returns an
 * empty result, and the storage object does nothing, so only the order path is exercised.
 */
package subscription

import api.SubscriptionApi
import com.brimetec.data.subscription.SubscriptionRepositoryImpl
import com.brimetec.domain.subscription.SubscriptionInMemoryStorage
import com.ixdezo.android.domain.model.billing.OrderStatusCode
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.Tariff
import io.reactivex.Completable
import io.reactivex.Single
import navigation.destination.ActionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class ProductOrderTest {
    /**
     * Product id and coupon pairs in call order, filled only by the fake orderSubscription.
     */
    private val ordered = mutableListOf<Pair<String, String?>>()

    private val api = object : SubscriptionApi {
        override fun getProductTariffs(productId: String): Single<List<Tariff>> = Single.just(emptyList())
        override fun getAvailableOrders(): Single<List<AvailableOrder>> = Single.just(emptyList())
        override fun getPurchasedOrders(): Single<List<AvailableOrder>> = Single.just(emptyList())
        override fun orderSubscription(productId: String, couponCode: String?): Single<OrderStatusCode> {
            ordered += productId to couponCode
            // Code 112 is handed back as is, and the test expects OrderStatusCode to report it as
            // not a success.
            return Single.just(OrderStatusCode(112))
        }
        override fun cancelPromoOrder(orderId: String): Completable = Completable.complete()
    }

    private val storage = object : SubscriptionInMemoryStorage {
        override fun saveSubscriptionAction(data: ActionEvent?) = Unit
        override fun getSubscriptionActionLiveData() = null
    }

    @Test
    fun withTestPaymentsOffTheOrderGoesToTheBackendAndAnUnpaidAnswerIsNoSuccess() {
        // blockingGet waits for the Single, so ordered is already filled when the assertions run.
        val code = SubscriptionRepositoryImpl(storage, false, api).orderSubscription("p1", "PROMO").blockingGet()

        assertEquals(listOf("p1" to "PROMO"), ordered)
        assertEquals(112, code.code)
        assertFalse(code.isSuccess)
    }
}
