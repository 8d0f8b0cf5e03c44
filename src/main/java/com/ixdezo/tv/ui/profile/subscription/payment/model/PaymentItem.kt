package com.ixdezo.tv.ui.profile.subscription.payment.model

import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.tv.model.payment.PriceUI
import com.ixdezo.tv.model.payment.ProductDurationUI

/** A row of the products list: a product type's header, or a product with its price, period and card. */
sealed class PaymentItem {
    data class Header(val id: String, val title: String) : PaymentItem()

    data class ProductItem(
        val product: AvailableOrder,
        val totalPrice: PriceUI,
        val duration: ProductDurationUI,
        val subscriptionPackageData: SubscriptionPackageUIData,
        /** The subscriber's main package among the additional ones; none is marked unless a caller says so. */
        val isPrimary: Boolean = false,
    ) : PaymentItem() {
        val name: String get() = product.displayName
        val orderId: String get() = product.orderId
        val availableOrder: AvailableOrder get() = product
        val groupType get() = product.productGroupType
    }
}

/** An expired package can't be renewed: the balance does not cover its total. */
class TariffNotPayedException(
    val tariffName: String,
    private val total: String?,
    private val topUpAccountUrl: String? = null,
) : Exception("Not enough money for $tariffName") {
    fun getTotal(): String = total.orEmpty()
    fun getTopUpAccountUrl(): String? = topUpAccountUrl
}
