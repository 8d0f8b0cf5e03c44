/*
 * Signs in anonymously and loads the subscription "prod-cinema" from the backend the rule
 * provides. The test checks its display name, that it is available, and that its order is not
 * purchased; an unknown id must fail.
 */
package app.subscription

import live.LiveBackendRule
import com.ixdezo.android.domain.model.menu.service.Order
import com.ixdezo.android.domain.model.menu.service.SubscriptionPresenceType
import com.ixdezo.tv.di.AppComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A subscription is loaded from the backend's products by id, as the details screen asks for it; it is not bought. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionItemLoaderTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun theBackendsProductLoadsAsAnAvailableUnboughtSubscription() {
        val component = AppComponent(RuntimeEnvironment.getApplication())
        component.data.loginRepository.loginAnonymously(false).blockingGet()

        val item = component.paymentGraph.subscriptionItemLoader.loadSubscription("prod-cinema").blockingGet()

        assertEquals("Cinema", item.data.displayName)
        // The presence type is TypeAvailable, and requiredData's status is anything but PURCHASED.
        assertTrue(item.data.type is SubscriptionPresenceType.TypeAvailable)
        assertNotEquals(Order.Status.PURCHASED, item.requiredData.status)
        // blockingGet rethrows a RuntimeException as it is, so an unknown id surfaces as
        // NoSuchElementException.
        assertTrue(runCatching { component.paymentGraph.subscriptionItemLoader.loadSubscription("no-such").blockingGet() }
            .exceptionOrNull() is NoSuchElementException)
    }
}
