/*
 * Typed readers for the two argument keys that LightStartFragment.newInstance writes; each yields
 * null when its key is absent.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.promo.lightstart

import androidx.lifecycle.SavedStateHandle
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData

inline val SavedStateHandle.assetData: AssetData? get() = this["asset_data"]
inline val SavedStateHandle.paymentProduct: AvailableOrder? get() = this["payment_product"]
