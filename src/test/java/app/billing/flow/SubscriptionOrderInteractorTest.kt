/*
 * Signs in anonymously, takes the cinema subscription from the product list and starts its order.
 * The order must fail with UpaPurchaseFailed carrying code 202, and a second read of the
 * subscriptions must still not show the product as purchased.
 */
package app.billing.flow

import live.LiveBackendRule
import com.ixdezo.android.domain.model.menu.service.Order
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.profile.subscription.payment.model.PaymentError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Ordering a product the backend only takes as an unpaid order ends in the order failure, and nothing is bought. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionOrderInteractorTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun anUnpaidOrderIsAFailureAndTheProductStaysUnbought() {
        val component = AppComponent(RuntimeEnvironment.getApplication())
        component.data.loginRepository.loginAnonymously(false).blockingGet()
        val cinema = component.data.productRepository.getSubscriptions().blockingGet().first { it.productId == "prod-cinema" }

        // await blocks until the order completes or fails, so the errors read next are final.
        val order = component.paymentGraph.subscriptionOrderInteractor.startSubscriptionOrder(cinema, null).test()
        order.await()
        val error = order.errors().single()

        assertTrue(error is PaymentError.UpaPurchaseFailed)
        // The cast repeats the check above because assertTrue does not smart cast.
        assertEquals(202, (error as PaymentError.UpaPurchaseFailed).errorCode)
        // The list is read again rather than reusing cinema, which holds the status from before
        // the order.
        val after = component.data.productRepository.getSubscriptions().blockingGet().first { it.productId == "prod-cinema" }
        assertNotEquals(Order.Status.PURCHASED, after.status)
    }
}
