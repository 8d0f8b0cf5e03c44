package com.ixdezo.tv.ui.profile.subscription.payment.model

import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.SubscriptionPresenceType
import com.ixdezo.tv.model.payment.PriceUI
import com.ixdezo.tv.model.payment.ProductDurationUI
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * A package card's data for one order: how the subscriber holds it, its name and texts, price and
 * price text, validity text and period.
 */
@Parcelize
@TypeParceler<SubscriptionPresenceType, SubscriptionPackageUIData.PresenceTypeParceler>
data class SubscriptionPackageUIData(
    val type: SubscriptionPresenceType,
    val displayName: String,
    val description: String,
    val miniCardDesc: String,
    val miniCardOfferText: String?,
    val priceInfo: String,
    val price: PriceUI,
    val validity: String?,
    val duration: ProductDurationUI
) : Parcelable {

    val title: String get() = displayName
    val subTitle: String get() = miniCardDesc
    val promo: String? get() = miniCardOfferText
    val period: ProductDurationUI get() = duration
    val purchaseInfo: String? get() = validity

    /** The price's currency (its symbol is shown on the card). */
    val currency: java.util.Currency get() = java.util.Currency.getInstance(price.currencyCode)

    /** The presence type goes to a parcel as its kind and its order. */
    object PresenceTypeParceler : Parceler<SubscriptionPresenceType> {
        override fun SubscriptionPresenceType.write(parcel: Parcel, flags: Int) {
            parcel.writeString(this::class.java.simpleName)
            parcel.writeParcelable(order, flags)
        }

        override fun create(parcel: Parcel): SubscriptionPresenceType {
            val kind = parcel.readString()
            val order = parcel.readParcelable<AvailableOrder>(AvailableOrder::class.java.classLoader)!!
            return when (kind) {
                "TypeGracePeriod" -> SubscriptionPresenceType.TypeGracePeriod(order)
                "TypeTemporaryActive" -> SubscriptionPresenceType.TypeTemporaryActive(order)
                "TypeUnAvailable" -> SubscriptionPresenceType.TypeUnAvailable(order)
                else -> SubscriptionPresenceType.TypeAvailable(order)
            }
        }
    }
}
