/*
 * Turns a SubscriberAction carrying a PriceSuggestion into SuggestionSubscription display strings.
 * Amounts become whole-number text, with -1 meaning none, and the duration unit becomes a
 * localized label through ResourceProvider.
 */
package app.domain.suggestion

import action.SubscriberAction
import com.ixdezo.android.domain.model.menu.service.DurationUnit
import com.ixdezo.tv.R
import suggestion.PriceSuggestion
import resources.ResourceProvider

class SuggestionFormatter(
    private val resourcesProvider: ResourceProvider
) {

    /**
     * Unlisted units map to 0, which still reaches the resource provider inside formatUnitLabel's
     * runCatching.
     */
    private fun DurationUnit.getUnitResId(): Int {
        return when (this) {
            DurationUnit.MINUTES -> R.string.minute_data
            DurationUnit.HOURS -> R.string.hour_data
            DurationUnit.DAYS -> R.string.day_data
            DurationUnit.WEEKS -> R.string.week_data
            DurationUnit.MONTHS -> R.string.month_data
            DurationUnit.YEARS -> R.string.year_data
            DurationUnit.UNDEFINE -> R.string.undefined
            else -> 0
        }
    }

    private fun formatAmount(value: Float): String {
        // -1 yields an empty string; any other value rounds to no decimals, so 19.6 becomes "20".
        return if (value == -1f) {
            ""
        } else {
            "%.0f".format(value)
        }
    }

    private fun formatUnitLabel(duration: DurationUnit): String {
        val unitRes = duration.getUnitResId()

        // Any exception while resolving or formatting gives an empty label rather than failing the
        // conversion.
        return runCatching {
            val unitName = resourcesProvider.getStringOrEmpty(unitRes)
            resourcesProvider.getFormattedString(R.string.twoWordWithSlash, unitName)
        }.getOrDefault("")
    }

    private fun joinWithSpace(number: String, unit: String): String {
        return "%s %s".format(number, unit)
    }

    private fun formatPriceParts(amount: Float, oldAmount: Float): Pair<String, String> {
        val firstNumber = formatAmount(amount)
        val secondNumber = formatAmount(oldAmount)

        // Without a discount (oldAmount -1) the regular price stays current and old is empty;
        // otherwise they swap, so price 100 with discount 80 gives current "80" and old "100".
        if (secondNumber.isEmpty()) {
            return firstNumber to secondNumber
        }

        return secondNumber to firstNumber
    }

    /**
     * Requires suggestion.data to be a PriceSuggestion, else the casts throw ClassCastException;
     * the unit label fills both the old-price suffix and currency, and vodStatistics is always
     * empty.
     */
    fun toSubscription(suggestion: SubscriberAction):SuggestionSubscription {
        val (currentPriceText, oldPriceText) = formatPriceParts(
            (suggestion.data as PriceSuggestion).price.amount.toFloat(),
            (suggestion.data as PriceSuggestion).discountPrice.amount.toFloat()
        )
        val periodWithSlash = formatUnitLabel((suggestion.data as PriceSuggestion).durationUnit)
        val orderId = (suggestion.data as PriceSuggestion).productId
        val title = (suggestion.data as PriceSuggestion).displayName

        return SuggestionSubscription(
            orderId = orderId,
            productName = title,
            currentPrice = if (currentPriceText.isEmpty()) "" else currentPriceText,
            oldPrice = if (oldPriceText.isEmpty()) "" else joinWithSpace(oldPriceText, periodWithSlash),
            subLine = (suggestion.data as PriceSuggestion).subline,
            description = (suggestion.data as PriceSuggestion).desc,
            currency = periodWithSlash,
            vodStatistics = "",
            image = (suggestion.data as PriceSuggestion).image
        )
    }
    companion object
}
