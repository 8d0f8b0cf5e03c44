/*
 * Sealed set of purchase events passed as action events.
 */
package app.purchase.event

import navigation.destination.ActionEvent

sealed class PurchaseEvent : ActionEvent {

    /**
     * Being final, this replaces the names data objects would generate; the when must stay
     * exhaustive, so every new subtype has to be added here.
     */
    final override fun toString(): String =
        when (this) {
            NothingPurchaseEvent -> "Nothing"
            UpdateAfterPurchaseEvent -> "UpdateAfterPurchase"
        }

    data object NothingPurchaseEvent : PurchaseEvent()

    data object UpdateAfterPurchaseEvent : PurchaseEvent()
}
