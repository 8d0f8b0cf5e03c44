package com.ixdezo.android.domain.model.menu.service

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The price of a product: a whole amount in the given currency. */
@Parcelize
data class Price(val amount: Int, val currency: String) : Parcelable {
    companion object {
        /** No price: zero in no currency. */
        val EMPTY = Price(0, "")
    }
}
