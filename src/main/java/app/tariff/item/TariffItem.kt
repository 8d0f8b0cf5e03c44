/*
 * Display strings for one tariff row, plus the Tariff they came from.
 */
package app.tariff.item

import com.ixdezo.android.domain.model.menu.service.Tariff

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
     * promotionId wins over campaignId, and a null tariff or null ids give "". The value is cached
     * on first read without synchronization and is not part of equals.
     */
    val promotionOrCampaignId: String
        by lazy(LazyThreadSafetyMode.NONE) {
            tariff?.promotionId ?: tariff?.campaignId ?: ""
        }
}
