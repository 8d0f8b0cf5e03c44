package com.ixdezo.android.domain.model.menu.service

/** A product order the subscriber may buy. */
data class AvailableOrder(val orderId: String)
