package com.ixdezo.tv.ui.profile.subscription.payment.model

import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.Tariff

/** A completed payment: the order paid for and, for long terms, the tariff whose total was paid. */
data class SuccessPaymentData(
    val availableOrder: AvailableOrder? = null,
    val priceSummary: Tariff? = null,
)
