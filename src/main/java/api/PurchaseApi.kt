/*
 * Declares the purchase requests as Single sources: starting purchases, payment orders and their
 * status, suggestions, balance, orders, subscriptions and tariffs.
 */
package api

import com.ixdezo.android.domain.model.billing.Balance
import com.ixdezo.android.domain.model.billing.OrderStatusCode
import com.ixdezo.android.domain.model.billing.PaymentOrderData
import com.ixdezo.android.domain.model.billing.StatusPaymentOrder
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.SuggestedOrders
import com.ixdezo.android.domain.model.menu.service.Tariff
import io.reactivex.Single

/** The purchase API: orders, tariffs, payment orders, purchases and the balance. */
interface PurchaseApi {
    /**
     * This signature and the next also appear in ApiService. In ProfileService each pair merges
     * into one member.
     */
    fun requestInitProductPurchase(productId: String, password: String): Single<Boolean>
    fun requestInitAssetPurchase(assetId: String, password: String): Single<Boolean>
    /**
     * Only productId is required. The payment method code, card PAN and currency are all nullable.
     */
    fun requestCreatePaymentOrder(productId: String, paymentMethodCode: String?, cardPan: String?, currency: String?): Single<PaymentOrderData>
    /**
     * Checks the status of an order identified by a String.
     */
    fun requestCheckStatusPaymentOrder(order: String): Single<StatusPaymentOrder>
    fun checkSuggestionForAsset(assetId: String): Single<SuggestedOrders>
    fun getBalance(): Single<Balance>
    /**
     * Purchased and available orders share the List<AvailableOrder> result type.
     */
    fun getPurchasedOrders(): Single<List<AvailableOrder>>
    fun getAvailableOrders(): Single<List<AvailableOrder>>
    /**
     * couponCode is nullable for orders placed without a coupon.
     */
    fun orderSubscription(productId: String, couponCode: String?): Single<OrderStatusCode>
    fun getProductTariffs(productId: String): Single<List<Tariff>>
}
