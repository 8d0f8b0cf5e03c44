/*
 * Signs in anonymously on a newly built AppComponent, buys the cinema product with a stored Visa
 * card and checks two outcomes: the interactor answers with the success page, yet the billing
 * repository's status for that order is not SUCCESS.
 */
package app.billing.flow

import app.payment.state.ThankYouResult
import com.ixdezo.android.domain.model.billing.OrderStatus
import com.ixdezo.android.payment.domain.model.CreditCard
import com.ixdezo.tv.di.AppComponent
import live.LiveBackendRule
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A card payment the backend leaves pending shows the success page, while the order itself stays unpaid. */
@RunWith(RobolectricTestRunner::class)
class PaymentOrderInteractorTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun aPendingCardPaymentShowsTheSuccessPageAndTheOrderStaysUnpaid() {
        val component = AppComponent(RuntimeEnvironment.getApplication())
        component.data.loginRepository.loginAnonymously(false).blockingGet()
        // The card number is masked apart from its last four digits.
        val card = CreditCard("card-1", "KS_PAYMENT_SYSTEM", CreditCard.CardType.VISA, "4111 **** **** 1111", "12/28")

        val page = component.paymentGraph.paymentOrderInteractor
            .purchaseProduct("prod-cinema", "", card, null, null).blockingGet()

        // The is-check smart casts page, which lets the next line read its orderId.
        assertTrue(page is ThankYouResult.ThankYouPageResult.ThankYouSuccessPage)
        val status = component.paymentGraph.billingRepository.getOrderStatus(page.orderId).blockingGet()
        // Only SUCCESS is excluded, so any pending or other status passes.
        assertNotEquals(OrderStatus.SUCCESS, status.status)
    }
}
