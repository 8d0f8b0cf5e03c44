package tv.oneplusone.core.model.purchase

/** The payment label an asset gets: none, buy, subscribe or restore access. */
enum class PurchaseState { AVAILABLE, PURCHASE, SUBSCRIPTION, RESTORE_ACCESS }
