package com.ixdezo.tv.ui.profile.subscription.payment.model

import app.focus.PositionProvider

/** The products list: one tab per product type, the headers and products in order, and the index ranges tying tabs to them. */
data class PaymentListData(
    val tabs: List<SelectableItem>,
    val items: List<Any>,
    val positionProvider: PositionProvider,
)

/** A tab of the products list. */
data class SelectableItem(val id: String, val title: String) {
    var isSelected: Boolean = false
}
