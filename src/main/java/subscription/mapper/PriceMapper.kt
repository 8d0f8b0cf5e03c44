/*
 * Builds PriceUI values and currency display text, replacing the exact code UAH with a localized
 * string resource and passing any other code, including lowercase uah, through unchanged.
 */
package subscription.mapper

import com.ixdezo.tv.R
import com.ixdezo.tv.model.payment.PriceUI
import resources.ResourceProvider

class PriceMapper(
    private val resourcesProvider: ResourceProvider
) {
    private fun localizeCurrencyCode(currencyCode: String): String {
        return when (currencyCode) {
            "UAH" -> resourcesProvider.getStringOrEmpty(R.string.currency_uah_code)
            else -> currencyCode
        }
    }

    /**
     * The raw code stays in currencyCode and the localized text goes in currency. For example, 99f
     * with UAH keeps currencyCode UAH.
     */
    fun createPrice(amount: Float, currencyCode: String): PriceUI {
        val currency = localizeCurrencyCode(currencyCode)
        return PriceUI(
            amount = amount,
            currencyCode = currencyCode,
            currency = currency
        )
    }

    fun createIntPrice(amount: Int, currencyCode: String): PriceUI {
        return createPrice(amount.toFloat(), currencyCode)
    }

    fun formatCurrency(currencyCode: String): String {
        return localizeCurrencyCode(currencyCode)
    }
}
