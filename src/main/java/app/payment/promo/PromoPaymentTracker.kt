/*
 * Sends PromoPurchase analytics events for successful payments and plain orders. An order counts
 * as promo when its product id equals any of the three ids from PromoOrderIdProvider. For promo
 * orders, price and product type go out as null. For other orders, the price comes from
 * getPromoPrice.
 */
package app.payment.promo

import analytics.AnalyticsEvent
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.tv.analytics.AnalyticsTracker
import com.ixdezo.tv.ui.profile.subscription.payment.model.SuccessPaymentData
import promo.PromoOrderIdProvider

class PromoPaymentTracker(
    private val promoOrderIdProvider: PromoOrderIdProvider,
    private val analyticsServiceLoggerProvider: AnalyticsTracker
) : SucceedPurchaseAnalyticsManager {

    /**
     * Gives null when there is no order or the order is promo. Otherwise the price summary's total
     * comes before the order's own price, e.g. a summary total of 80 on an order priced 100
     * reports 80.
     */
    private fun getPromoPrice(data: SuccessPaymentData): Int? {
        return data.availableOrder?.let { order ->
            if (!isPromoOrder(order)) {
                val priceSummary = data.priceSummary
                if (priceSummary != null) priceSummary.totalPrice.amount else order.price.amount
            } else {
                null
            }
        }
    }

    private fun isPromoOrder(order: AvailableOrder): Boolean {
        return order.productId == promoOrderIdProvider.getPromoOrderId()
                || order.productId == promoOrderIdProvider.getSecondPromoOrderId()
                || order.productId == promoOrderIdProvider.getThirdPromoOrderId()
    }

    override fun trackPaymentSuccess(successPaymentData: SuccessPaymentData) {
        // Without an available order, no event is sent.
        successPaymentData.availableOrder?.let { order ->
            val price = getPromoPrice(successPaymentData)
            val productType = if (isPromoOrder(order)) null else order.productType
            analyticsServiceLoggerProvider.session.send(
                AnalyticsEvent.PromoPurchase(
                    order.productId,
                    price,
                    productType
                )
            )
        }
    }

    override fun trackOrder(productId: String) {
        // Only the product id is known here, so price and product type are sent as null.
        analyticsServiceLoggerProvider.session.send(
            AnalyticsEvent.PromoPurchase(
                productId,
                null,
                null
            )
        )
    }
}
