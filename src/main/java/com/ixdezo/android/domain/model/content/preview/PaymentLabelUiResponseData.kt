package com.ixdezo.android.domain.model.content.preview

/** A payment label ready to show: its text and colour (empty text and 0 hide it). */
data class PaymentLabelUiResponseData(
    val paymentLabel: String,
    val color: Int
)
