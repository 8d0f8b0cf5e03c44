package com.ixdezo.tv.model.payment

import android.os.Parcelable
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.Order
import com.ixdezo.tv.ui.profile.subscription.payment.model.SubscriptionPackageUIData
import kotlinx.parcelize.Parcelize

/**
 * One subscription in the list and on its details screen: the order it comes from, the list
 * section it falls in, its end date and its package card data. Its id is the order's product id.
 */
@Parcelize
data class SubscriptionItem(
    val requiredData: AvailableOrder,
    val group: Group,
    val endDate: SubscriptionEndDate?,
    val data: SubscriptionPackageUIData
) : Parcelable {

    val id: String get() = requiredData.productId

    val status: Order.Status get() = requiredData.status

    /** False while the order is bought but its payment has not come through. */
    fun isPaid(): Boolean = !requiredData.purchasedButNotPayed

    /** The list sections; the flag marks a package whose payment is awaited. */
    sealed class Group : Parcelable {
        @Parcelize
        data class MyPackages(val awaitingPayment: Boolean) : Group()

        @Parcelize
        data object MyGracePackages : Group()

        @Parcelize
        data object SpecialOffer : Group()

        @Parcelize
        data class Additional(val awaitingPayment: Boolean) : Group()

        @Parcelize
        data class Regular(val awaitingPayment: Boolean) : Group()
    }
}
