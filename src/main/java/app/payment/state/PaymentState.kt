package app.payment.state

import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.ProductGroupType
import com.ixdezo.tv.ui.profile.subscription.payment.model.SubscriptionPackageUIData

/** What the payment lists show of a product. */
sealed class PaymentState {
    /** A product's card: its package data, group, order, whether it is a promo and whether it is bought. */
    data class Product(
        val packageData: SubscriptionPackageUIData,
        val groupType: ProductGroupType,
        val order: AvailableOrder,
        val promo: Boolean,
        val purchased: Boolean,
    ) : PaymentState()
}
