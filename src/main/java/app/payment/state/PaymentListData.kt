/*
 * Payment list contents: untyped tab and row lists plus their position provider.
 */
package app.payment.state

import app.focus.PositionProvider

data class PaymentListData(
    val tabs: List<*>,
    val list: List<*>,
    val positionProvider: PositionProvider
)
