package com.ixdezo.android.domain.model.asset

import android.os.Parcelable
import com.ixdezo.android.domain.model.menu.service.Price
import com.ixdezo.android.domain.model.menu.service.ProductType
import kotlinx.parcelize.Parcelize

/** A product that opens an asset: its id, kind and price, whether it is paid through UPA, and how long access lasts (ms). */
@Parcelize
data class AssetAccessInfoProduct(
    val price: Price? = null,
    val productID: String? = null,
    val productType: ProductType = ProductType.SVOD,
    val upaProduct: Boolean = false,
    val timeLeft: Long = 0,
) : Parcelable
