/*
 * Reads the payment dialog's launch arguments from a SavedStateHandle, each under its own fixed
 * key. A missing flag defaults to false and a missing promo order type to PromoOrderType.NONE,
 * while the object getters return null when their key is absent.
 */
package com.ixdezo.tv.ui.profile.subscription.payment

import androidx.lifecycle.SavedStateHandle
import com.ixdezo.android.domain.model.banner.promoBanner.PromoOrderType
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.tv.ui.profile.subscription.payment.tariff.TariffNotPayedData
import com.ixdezo.tv.ui.voting.VoteMetaData

internal fun SavedStateHandle.getTariffNotPayedData() = this.get<TariffNotPayedData>("tariff_name")

internal fun SavedStateHandle.getVoteMetaData() = this.get<VoteMetaData>("vote_meta_data")

internal fun SavedStateHandle.getAvailableOrder() = this.get<AvailableOrder>("payment_product")

internal fun SavedStateHandle.getAssetData() = this.get<AssetData>("asset_data")

/**
 * The stored value is the enum constant's name; an absent key gives NONE, while a name matching no
 * constant makes valueOf throw.
 */
internal fun SavedStateHandle.getPromoOrderType() = this.get<String>("promo_order_type")?.let(PromoOrderType::valueOf) ?: PromoOrderType.NONE

internal fun SavedStateHandle.isAccountReplenishment() =
    this.get<Boolean>("account_replenishment") ?: false

internal fun SavedStateHandle.isShowPromoPopup() =
    this.get<Boolean>("show_promo_popup") ?: false
