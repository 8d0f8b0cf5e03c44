package com.ixdezo.android.domain.model.asset

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Whether the subscriber may watch an asset, the product that would open it and the one already bought. */
@Parcelize
data class AssetAccessInfo(
    val isAvailable: Boolean = false,
    val availableProduct: AssetAccessInfoProduct = AssetAccessInfoProduct(),
    val purchasedProduct: AssetAccessInfoProduct = AssetAccessInfoProduct(),
) : Parcelable
