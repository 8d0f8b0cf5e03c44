/*
 * Analytics hooks for a product's order and for a completed payment's data.
 */
package app.payment.promo

import com.ixdezo.tv.ui.profile.subscription.payment.model.SuccessPaymentData

/** Reports purchases to analytics. */
interface SucceedPurchaseAnalyticsManager {
    fun trackOrder(productId: String)
    fun trackPaymentSuccess(successPaymentData: SuccessPaymentData)
}
