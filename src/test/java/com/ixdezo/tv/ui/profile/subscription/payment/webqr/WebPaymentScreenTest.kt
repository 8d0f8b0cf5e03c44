package com.ixdezo.tv.ui.profile.subscription.payment.webqr

import live.signedIn
import androidx.fragment.app.DialogFragment
import com.ixdezo.tv.ui.profile.subscription.payment.methods.PaymentMethodsFragment
import live.LiveBackendRule
import live.find
import live.click
import live.idleUntil
import com.ixdezo.tv.ui.profile.subscription.details.detailsOf
import live.shown
import live.viewsOf
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Paying a subscription by a new card: the web payment page with the payment's QR. */
@RunWith(RobolectricTestRunner::class)
class WebPaymentScreenTest {
    @get:Rule
    val backend = LiveBackendRule()

    @Test
    fun aNewCardOpensTheWebPaymentPage() {
        signedIn("100200300", "secret")
        val details = detailsOf("Cinema")
        assertTrue(idleUntil { shown(details()).contains("Movies") })
        click(viewsOf<android.widget.Button>(details()!!.requireView()).single())
        val payment = { details()!!.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single() }
        val step = { payment().childFragmentManager.fragments.lastOrNull() }
        assertTrue(idleUntil { step() is PaymentMethodsFragment && shown(step()).contains("New card") })

        click(find(step()!!.requireView(), "New card"))
        // The payment's QR, from the backend's payment link, is drawn on the page.
        assertTrue(idleUntil { (step() as? WebPaymentFragment)?.view?.let { viewsOf<android.widget.ImageView>(it) }?.any { it.drawable != null } == true })
    }
}
