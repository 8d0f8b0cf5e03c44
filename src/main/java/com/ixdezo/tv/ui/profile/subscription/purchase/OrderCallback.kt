package com.ixdezo.tv.ui.profile.subscription.purchase

/** Handles the subscriber's orders; purchases it completes invalidate cached content through the cache listener. */
interface OrderCallback {
    fun addListener(listener: OrderListener)

    /** What a failed purchase leads to: a product to offer, or an expired package. */
    suspend fun handlePurchaseError(assetId: String, error: Throwable): OrderResult

    /** Told whether an order went through. */
    interface OrderListener {
        fun onOrderStatus(success: Boolean)
    }
}
