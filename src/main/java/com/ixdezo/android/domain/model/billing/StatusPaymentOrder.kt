package com.ixdezo.android.domain.model.billing

/** The state of a payment order, and why it failed when it did. */
data class StatusPaymentOrder(val status: OrderStatus, val reason: String?)
