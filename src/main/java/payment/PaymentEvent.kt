package payment

/** What the subscription list tells its screen once: a payment's outcome, or an asset to open. */
sealed class PaymentEvent {
    /** A payment's outcome with its message (an empty one when there is nothing to say). */
    data class Outcome(val success: Boolean, val message: String) : PaymentEvent()

    /** An asset was picked; its details open. */
    data class AssetSelected(val assetId: String?) : PaymentEvent()
}
