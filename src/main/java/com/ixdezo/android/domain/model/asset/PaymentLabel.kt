package com.ixdezo.android.domain.model.asset

import android.os.Parcelable
import com.ixdezo.android.domain.model.menu.service.ProductType
import kotlinx.parcelize.Parcelize

/** How an asset is paid for, and for a rental or a purchase how long it stays open (ms, 0 for none). */
@Parcelize
data class PaymentLabel(val type: ProductType, val timeLeft: Long = 0) : Parcelable {
    fun isFree(): Boolean = type == ProductType.FREE

    companion object {
        /** A subscription asset with no time left to show. */
        val DEFAULT = PaymentLabel(ProductType.SVOD)
    }
}
