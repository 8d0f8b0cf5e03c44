package com.ixdezo.tv.ui.profile.subscription.payment.tariff

import androidx.lifecycle.SavedStateHandle
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData

/** The order the tariff selection is for, as TariffSelectionFragment.newInstance puts it; required. */
fun SavedStateHandle.productFrom(): AvailableOrder =
    requireNotNull(get<AvailableOrder>("product")) { "TariffSelectionFragment opened without its product" }

/** The asset the tariff selection is for, as TariffSelectionFragment.newInstance puts it; required. */
fun SavedStateHandle.assetDataFrom(): AssetData =
    requireNotNull(get<AssetData>("asset_data")) { "TariffSelectionFragment opened without its asset data" }
