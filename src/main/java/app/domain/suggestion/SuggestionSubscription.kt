/*
 * Display-ready strings for one priced offer, as built by SuggestionFormatter.toSubscription.
 */
package app.domain.suggestion

data class SuggestionSubscription(
    val orderId:String,
    val productName: String,
    val currentPrice: String,
    val oldPrice: String,
    val subLine: String,
    val description: String,
    val currency: String,
    val vodStatistics: String,
    val image: String
)
