package billing

import api.PurchaseApi
import com.ixdezo.android.domain.model.billing.Balance
import com.ixdezo.android.domain.model.billing.PaymentOrderData
import com.ixdezo.android.domain.model.billing.StatusPaymentOrder
import io.reactivex.Single

/** The subscriber's balance and the state of payment orders, read from the purchase API. */
class BillingRepository(private val purchaseApi: PurchaseApi) {

    fun getBalance(): Single<Balance> = purchaseApi.getBalance()

    /** An order stays unpaid until the backend reports it paid. */
    fun getPaymentOrderStatus(orderId: String): Single<StatusPaymentOrder> =
        purchaseApi.requestCheckStatusPaymentOrder(orderId)

    fun getOrderStatus(orderId: String): Single<StatusPaymentOrder> = getPaymentOrderStatus(orderId)

    /** Creates the order a card payment pays for: the product, the asset it is bought for, and the tariff's promotion and campaign. */
    fun createPaymentOrder(productId: String, assetId: String?, promotionId: String?, campaignId: String?): Single<PaymentOrderData> =
        purchaseApi.requestCreatePaymentOrder(productId, assetId, promotionId, campaignId)
}
