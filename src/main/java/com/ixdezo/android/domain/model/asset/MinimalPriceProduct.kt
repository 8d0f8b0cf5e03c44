package com.ixdezo.android.domain.model.asset

import android.os.Parcelable
import com.ixdezo.android.domain.model.menu.service.Price
import com.ixdezo.android.domain.model.menu.service.ProductType
import kotlinx.parcelize.Parcelize

/** The cheapest product that opens an asset: its kind and price. */
@Parcelize
data class MinimalPriceProduct(val productType: ProductType, val price: Price) : Parcelable
