/*
 * Drives the subscription payment flow under Robolectric against a started backend: the details
 * screen's first button opens a payment dialog, each step is that dialog's last child fragment,
 * and the test waits on each step's type and shown text before clicking. The backend is stopped
 * only once the submit step is reached, so the tariff and card steps still load and the submit
 * click then fails. The finally block stops the backend as well, so a failed assertion does not
 * leave it running.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.submitpayment

import live.startBackend
import androidx.fragment.app.DialogFragment
import com.ixdezo.tv.ui.profile.subscription.payment.methods.PaymentMethodsFragment
import com.ixdezo.tv.ui.profile.subscription.payment.tariff.TariffSelectionFragment
import live.click
import live.find
import live.idleUntil
import com.ixdezo.tv.ui.profile.subscription.details.detailsOf
import live.shown
import live.signedIn
import live.viewsOf
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ui.subscription.success.FailureFragment

/** Paying for a subscription when the backend is gone by the submit (the test's own backend, stopped): the failure page tells the order failed. */
@RunWith(RobolectricTestRunner::class)
class PaymentFailureTest {
    @Test
    fun aSubmitTheBackendNeverAnswersShowsTheFailurePage() {
        val server = startBackend()
        try {
            signedIn("100200300", "secret")
            val details = detailsOf("Sport")
            // idleUntil's result is asserted, so a timeout fails here instead of at the click that
            // follows.
            assertTrue(idleUntil { viewsOf<android.widget.Button>(details()!!.requireView()).isNotEmpty() })
            click(viewsOf<android.widget.Button>(details()!!.requireView()).first())
            // These are lambdas, so each call re-reads the single open dialog and its last child
            // fragment; single() throws if there is no dialog or more than one.
            val payment = { details()!!.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single() }
            val step = { payment().childFragmentManager.fragments.lastOrNull() }
            assertTrue(idleUntil { step() is TariffSelectionFragment && shown(step()).contains("1 month") })
            click(find(step()!!.requireView(), "1 month"))
            assertTrue(idleUntil { step() is PaymentMethodsFragment && shown(step()).contains("4111 **** **** 1111") })
            click(find(step()!!.requireView(), "4111 **** **** 1111"))
            assertTrue(idleUntil { step() is SubmitPaymentFragment })

            // Stopped only now, after the steps that read from the backend have loaded.
            server.stop()
            // The submit button is looked up by its raw view id within the current step's view.
            click(step()!!.requireView().findViewById(2131428710))
            assertTrue(idleUntil { step() is FailureFragment })
            assertTrue(shown(step()).containsAll(listOf("Something went wrong", "The order could not be made")))
        } finally {
            server.stop()
        }
    }
}
