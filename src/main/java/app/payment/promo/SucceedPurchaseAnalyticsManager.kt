package app.payment.promo

/** Reports purchases to analytics. */
interface SucceedPurchaseAnalyticsManager {
    fun trackOrder(productId: String)
}
