package app.payment.ui

import com.ixdezo.tv.R
import com.ixdezo.tv.model.payment.SubscriptionEndDate
import resources.ResourceProvider

object SubscriptionEndDateFormatter {

    /**
     * A promo period (an operator's promo or one by promo code) ends without renewing, so it shows
     * its end date even once past; other orders past their date show the expiry text.
     */
    fun formatEndDateText(
        resourceProvider: ResourceProvider,
        endDate: SubscriptionEndDate,
        isUpaPromo: Boolean,
        isPromoCode: Boolean
    ): String? = resourceProvider.getString(
        if (endDate.isExpired && !isUpaPromo && !isPromoCode) R.string.subscription_expires else R.string.subscription_end_date,
        endDate.date
    )

    /**
     * Always uses the end-date text, whether or not the date has expired.
     */
    fun formatExpiryText(
        resourcesProvider: ResourceProvider,
        endDate: SubscriptionEndDate
    ): String =
        resourcesProvider.getString(R.string.subscription_end_date, endDate.date)
}
