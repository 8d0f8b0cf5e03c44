package com.ixdezo.tv.model.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A price ready for display: the amount, the raw currency code and its display label. */
@Parcelize
data class PriceUI(
    val amount: Float,
    val currencyCode: String,
    val currency: String
) : Parcelable {
    /** Whole amounts without decimals (99), others with two (99.50). */
    fun formatAmount(): String =
        if (amount % 1f == 0f) amount.toLong().toString() else String.format(java.util.Locale.US, "%.2f", amount)

    fun amount(): String = formatAmount()

    /** The amount with its currency label (99 ₽). */
    fun format(): String = "${formatAmount()} $currency"
}
