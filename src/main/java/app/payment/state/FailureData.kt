/*
 * Text for a payment failure screen; balance is optional and defaults to null.
 */
package app.payment.state

data class FailureData(
    val title: String,
    val description: String,
    val balance: String? = null
)
