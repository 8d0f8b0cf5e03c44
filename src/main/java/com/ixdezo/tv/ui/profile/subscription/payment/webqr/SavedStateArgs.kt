/*
 * Typed readers for navigation arguments kept in a SavedStateHandle. The first three return null
 * when their key is absent.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.webqr

import com.ixdezo.android.payment.domain.model.PaymentMethod
import androidx.lifecycle.SavedStateHandle
import com.ixdezo.android.domain.model.menu.service.Tariff
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData

val SavedStateHandle.productId
    get() = get<String>("product_id")

val SavedStateHandle.assetData
    get() = get<AssetData>("asset_data")

val SavedStateHandle.tariff
    get() = get<Tariff>("tariff")

/**
 * A missing name or system becomes an empty string before PaymentMethod.create is called.
 */
val SavedStateHandle.paymentMethod: PaymentMethod
    get() = PaymentMethod.create(
        get<String>("payment_method_name").orEmpty(),
        get<String>("payment_method_system").orEmpty()
    )
