/*
 * Formats a subscriber action wrapping a price suggestion into the subscription's display fields,
 * using the resources of the Hilt app component. The campaign price decides the shape: -1 leaves
 * only the plain price, while 99 becomes the current price and moves 149 with its period into the
 * old price line.
 */
package app.domain.suggestion

import action.SubscriberAction
import com.ixdezo.android.domain.model.menu.service.DurationUnit
import com.ixdezo.android.domain.model.menu.service.Price
import com.ixdezo.android.domain.model.menu.service.ThankYouPageType
import com.ixdezo.android.domain.model.menu.service.VodStatistics
import com.ixdezo.tv.di.AppComponent
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import suggestion.PriceSuggestion

@RunWith(RobolectricTestRunner::class)
class SuggestionFormatterTest {
    private val formatter = SuggestionFormatter(
        ((RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent)
            .data.resourceProvider
    )

    /**
     * Only the price and the campaign price vary; every other field of the suggestion is fixed, so
     * the text fields can be checked as passed through.
     */
    private fun offer(price: Int, discount: Int) = SubscriberAction(
        PriceSuggestion(
            "product-1", "Premium", Price(price, "UAH"), Price(discount, "UAH"), "sub", "desc", "full",
            DurationUnit.MONTHS, VodStatistics(1, 2, 3, 4), "image.png", false, null, ThankYouPageType.UNKNOWN,
        )
    )

    @Test
    fun withoutACampaignPriceOnlyThePriceShowsAndWithOneTheCampaignPriceShowsOverTheOldOneAndPeriod() {
        val plain = formatter.toSubscription(offer(149, -1))
        assertEquals("149", plain.currentPrice)
        assertEquals("", plain.oldPrice)
        // DurationUnit.MONTHS gives "/ month", which sits in the currency field when there is no
        // campaign.
        assertEquals("/ month", plain.currency)
        assertEquals(listOf("product-1", "Premium", "sub", "desc", "image.png"),
            listOf(plain.orderId, plain.productName, plain.subLine, plain.description, plain.image))

        // The same price with a campaign price of 99.
        val campaign = formatter.toSubscription(offer(149, 99))
        assertEquals("99", campaign.currentPrice)
        // The old price joins the full price and the period with a space.
        assertEquals("149 / month", campaign.oldPrice)
    }
}
