package com.ixdezo.android.domain.model.menu.service

/** The promo orders offered to the subscriber. */
data class PromoOrder(val orders: List<AvailableOrder>)
