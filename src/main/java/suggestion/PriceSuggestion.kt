package suggestion

import com.ixdezo.android.domain.model.menu.service.DurationUnit
import com.ixdezo.android.domain.model.menu.service.Price
import com.ixdezo.android.domain.model.menu.service.ThankYouPage
import com.ixdezo.android.domain.model.menu.service.ThankYouPageType
import com.ixdezo.android.domain.model.menu.service.VodStatistics

/** A product offered for an asset the subscriber may not watch yet: its price (the campaign's, if any, as discountPrice), texts, period and page. */
data class PriceSuggestion(
    val productId: String,
    val displayName: String,
    val price: Price,
    val discountPrice: Price,
    val subline: String,
    val desc: String,
    val fullDesc: String,
    val durationUnit: DurationUnit,
    val vodStatistics: VodStatistics,
    val image: String,
    val isPromo: Boolean,
    val thankYouPage: ThankYouPage?,
    val thankYouPageType: ThankYouPageType,
)
