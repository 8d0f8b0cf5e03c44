/*
 * Picks the rating of the configured default provider, matching each entry's type through
 * RatingProvider.fromJson and falling back to NO_RATING. Renders the value stored in url with one
 * decimal place.
 */
package app.tv.details

import com.brimetec.domain.network.model.wildfire.enums.RatingProvider
import com.ixdezo.tv.common.model.vod.ImageAttributes
import com.brimetec.domain.network.model.wildfire.types.Configuration
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class RatingFormatter {
    private val decimalFormat: DecimalFormat = DecimalFormat("0.0", DecimalFormatSymbols().apply {
        decimalSeparator = '.'
    })

    /**
     * The separator is always '.', whatever the locale. "7.46" gives "7.5", and unparsable text
     * gives "0.0".
     */
    fun formatRating(rating: ImageAttributes): String = decimalFormat.format(rating.url.toDoubleOrNull() ?: 0.0)

    fun selectDefaultRating(ratings: List<ImageAttributes>): ImageAttributes {
        val provider = Configuration.self.defaultRatingProvider
        return ratings.firstOrNull { RatingProvider.fromJson(it.type) == provider } ?: NO_RATING
    }

    companion object {
        /** A rating (source in type, value in url) that no asset has: renders as nothing. */
        val NO_RATING = ImageAttributes()
    }
}
