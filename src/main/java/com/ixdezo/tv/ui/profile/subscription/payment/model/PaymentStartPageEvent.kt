/*
 * Each case carries only the data its page or outcome needs. The addToBackStack flags say whether
 * the opened page goes onto the back stack.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.model

import com.ixdezo.android.domain.model.banner.promoBanner.PromoOrderType
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData
import com.ixdezo.tv.ui.voting.VoteMetaData

/** Where the payment flow starts: the page its host opens first, or an outcome it reports. */
sealed class PaymentStartPageEvent {
    data class ShowProductList(val assetData: AssetData, val addToBackStack: Boolean) : PaymentStartPageEvent()

    data class OpenOrderFlow(val order: AvailableOrder, val assetData: AssetData) : PaymentStartPageEvent()

    data class ShowTariffDetails(val tariffName: String, val productId: String) : PaymentStartPageEvent()

    data class ShowOrderDetails(val orderId: String) : PaymentStartPageEvent()

    /**
     * An outcome rather than a page: whether the payment succeeded, with an optional message.
     */
    data class PaymentResult(val success: Boolean, val message: String?) : PaymentStartPageEvent()

    /**
     * The payment-method page for a vote: the vote's data together with the asset it was chosen
     * for.
     */
    data class ShowPaymentMethods(
        val voteMetaData: VoteMetaData,
        val product: AssetData,
        val addToBackStack: Boolean,
    ) : PaymentStartPageEvent()

    data class OpenPromoFlow(val order: AvailableOrder, val promoOrderType: PromoOrderType) : PaymentStartPageEvent()
}
