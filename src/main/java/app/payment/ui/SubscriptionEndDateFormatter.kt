package app.payment.ui

import com.ixdezo.tv.R
import com.ixdezo.tv.model.payment.SubscriptionEndDate
import resources.ResourceProvider

object SubscriptionEndDateFormatter {

    /**
     * A hidden date returns null before anything else is checked. A permanent purchase is checked
     * before expiry, so it gets the end-date text even when expired. Only non-permanent expired
     * dates get the expires text.
     */
    fun formatEndDateText(
        resourcesProvider: ResourceProvider,
        endDate: SubscriptionEndDate,
        shouldHide: Boolean,
        isPermanentPurchase: Boolean
    ): String? {
        if (shouldHide) return null
        return when {
            isPermanentPurchase -> resourcesProvider.getString(
                R.string.subscription_end_date,
                endDate.date
            )
            endDate.isExpired -> resourcesProvider.getString(
                R.string.subscription_expires,
                endDate.date
            )
            else -> resourcesProvider.getString(
                R.string.subscription_end_date,
                endDate.date
            )
        }
    }

    /**
     * Always uses the end-date text, whether or not the date has expired.
     */
    fun formatExpiryText(
        resourcesProvider: ResourceProvider,
        endDate: SubscriptionEndDate
    ): String =
        resourcesProvider.getString(R.string.subscription_end_date, endDate.date)
}
