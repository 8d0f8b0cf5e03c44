package promozone

/** What the promo zone shows: the index of the current preview and its localized title. */
data class PromozoneState(val index: Int = 0, val title: String = "")
