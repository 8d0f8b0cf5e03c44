package com.ixdezo.tv.ui.profile.subscription.payment.promo.lightstart

import androidx.lifecycle.SavedStateHandle
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData

/** Reads back what LightStartFragment.newInstance put into a promo screen's arguments. */
object LightStartArgs {
    fun getAvailableOrder(handle: SavedStateHandle): AvailableOrder? = handle.get<AvailableOrder>("payment_product")

    fun getAssetData(handle: SavedStateHandle): AssetData? = handle.get<AssetData>("asset_data")
}
