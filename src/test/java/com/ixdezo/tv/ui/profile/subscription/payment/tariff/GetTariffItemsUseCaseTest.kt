/*
 * Builds the app component directly and signs in anonymously. It then asks the tariff use case for
 * the items of the backend's cinema subscription and checks their order, headers and final row.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.tariff

import com.ixdezo.tv.R
import com.ixdezo.tv.di.AppComponent
import live.LiveBackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The tariff picker lists special offers before long-term plans, heads each group once, and closes with the order's own row. */
@RunWith(RobolectricTestRunner::class)
class GetTariffItemsUseCaseTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun offersComeBeforeLongTermPlansAndTheOrderRowIsLast() {
        val app = RuntimeEnvironment.getApplication()
        val component = AppComponent(app)
        // blockingGet lets sign-in finish before the subscription and tariff calls run.
        component.data.loginRepository.loginAnonymously(false).blockingGet()
        val cinema = component.data.productRepository.getSubscriptions().blockingGet().first { it.productId == "prod-cinema" }

        val items = component.paymentGraph.getTariffItemsUseCase.getTariffItems(cinema).blockingGet()

        // The one-month cinema tariff comes before the twelve-month one, and the final item has no
        // tariff, so its promotion id maps to null.
        assertEquals(listOf("tariff-cinema-1m", "tariff-cinema-12m", null), items.map { it.tariff?.promotionId })
        // One header per item, read from app resources so the expected text follows the test's
        // locale.
        assertEquals(
            listOf(app.getString(R.string.special_offers), app.getString(R.string.regular), app.getString(R.string.order)),
            items.map { it.header },
        )
        // The order row carries no discount.
        assertNull(items.last().discountPercentage)
    }
}
