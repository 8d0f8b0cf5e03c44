/*
 * Signs in anonymously, loads the product "prod-cinema", and passes that item to the details
 * loader. The test checks the title, a single purchase button, the absence of a MyPackagesButton,
 * and the tabs.
 */
package app.subscription

import live.LiveBackendRule
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.profile.subscription.details.model.ButtonItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An available product's details: its card, a purchase button carrying its order, no cancel, its areas as tabs. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionDetailsLoaderTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun anAvailableProductOffersItsPurchaseAndItsAreas() {
        val component = AppComponent(RuntimeEnvironment.getApplication())
        component.data.loginRepository.loginAnonymously(false).blockingGet()
        // The details loader works from a loaded subscription item, so the item is fetched first.
        val item = component.paymentGraph.subscriptionItemLoader.loadSubscription("prod-cinema").blockingGet()

        val details = component.paymentGraph.subscriptionDetailsLoader.loadSubscriptionState(item).blockingGet()

        assertEquals("Cinema", details.subscription().getTitle())
        val purchase = details.buttons().filterIsInstance<ButtonItem.PurchaseButton>().single()
        // The purchase button carries the item's requiredData as its availablePurchase.
        assertEquals(item.requiredData, purchase.availablePurchase)
        assertTrue(details.buttons().none { it is ButtonItem.MyPackagesButton })
        // There is one tab, whose content area id is "area-movies~prod-cinema".
        assertEquals(listOf("area-movies~prod-cinema"), details.tabs().map { it.contentAreaId })
        assertTrue(details.tabs().single().isSelected())
    }
}
