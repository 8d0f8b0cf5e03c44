package com.ixdezo.tv.model.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** When a subscription ends: the instant, its display date and whether it renews. */
@Parcelize
data class SubscriptionEndDate(
    val time: Long,
    val date: String,
    val isRecurring: Boolean
) : Parcelable {
    val isExpired: Boolean get() = time < System.currentTimeMillis()
}
