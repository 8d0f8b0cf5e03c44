package com.ixdezo.tv.ui.profile.subscription.payment.products

import androidx.lifecycle.SavedStateHandle
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData

/** The asset the products list is for, as ProductListFragment.newInstance puts it; required. */
fun SavedStateHandle.toAssetData(): AssetData =
    requireNotNull(get<AssetData>("asset_data")) { "ProductListFragment opened without its asset data" }
