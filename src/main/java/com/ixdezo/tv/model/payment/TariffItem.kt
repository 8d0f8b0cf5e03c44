/*
 * Holds display text for one tariff offer and derives its display name lazily from the tariff.
 */
package com.ixdezo.tv.model.payment

import kotlin.LazyThreadSafetyMode
import tariff.Tariff

data class TariffItem(
    val header: String?,
    val tariffPeriod: String,
    val totalSum: String?,
    val priceValue: String,
    val currencyWithDuration: String,
    val discountPercentage: String?,
    val tariff: Tariff?
) {
    /**
     * Prefers localizedName, then name, else an empty string; NONE means no locking.
     */
    val displayName: String by lazy(LazyThreadSafetyMode.NONE) {
        tariff?.localizedName ?: tariff?.name.orEmpty()
    }
}
