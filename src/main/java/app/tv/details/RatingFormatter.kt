package app.tv.details

import com.commonWildfire.dto.assets.Rating
import com.brimetec.domain.network.model.wildfire.types.Configuration
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class RatingFormatter {
    /**
     * The separator is fixed to '.' regardless of locale, and there is always one decimal place: 8
     * becomes "8.0".
     */
    private val decimalFormat: DecimalFormat = DecimalFormat("0.0", DecimalFormatSymbols().apply {
        decimalSeparator = '.'
    })

    fun formatRating(rating: Rating): String = decimalFormat.format(rating.value)

    /**
     * Takes the first rating from the configured default provider. When none matches it falls back
     * to Rating.Null, which renders as nothing.
     */
    fun selectDefaultRating(ratings: List<Rating>): Rating {
        val provider = Configuration.self.defaultRatingProvider
        return ratings.firstOrNull { it.provider == provider } ?: Rating.Null
    }
}
