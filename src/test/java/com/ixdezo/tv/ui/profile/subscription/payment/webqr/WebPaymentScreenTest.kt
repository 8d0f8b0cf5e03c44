/*
 * Two end-to-end tests of the payment dialog opened from the Cinema details screen. One picks New
 * card and waits for the web payment step to draw its QR image. The other moves focus with the
 * D-pad to the mobile app option and checks its explanation. Both reach the current step through
 * lambdas that re-read the details fragment's single dialog and its last child fragment, so each
 * check sees the step shown at that moment.
 */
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
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import live.focused
import live.press
import live.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        // The product's own titles, and no other.
        assertTrue(idleUntil { shown(details()).containsAll(listOf("Movies", "The Long Night")) })
        assertFalse(shown(details()).contains("Summer Road"))
        // single() also asserts that the details screen has exactly one Button.
        click(viewsOf<android.widget.Button>(details()!!.requireView()).single())
        val payment = { details()!!.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single() }
        val step = { payment().childFragmentManager.fragments.lastOrNull() }
        assertTrue(idleUntil { step() is PaymentMethodsFragment && shown(step()).contains("New card") })

        click(find(step()!!.requireView(), "New card"))
        // The payment's QR, from the backend's payment link, is drawn on the page.
        assertTrue(idleUntil { (step() as? WebPaymentFragment)?.view?.let { viewsOf<android.widget.ImageView>(it) }?.any { it.drawable != null } == true })
        // With its title, caption and the focused close button; nothing left loading.
        val page = step()!!.requireView()
        assertTrue(shown(step()).containsAll(listOf("Pay by QR code", "Scan the code with your phone's camera and pay on the page it opens")))
        // focused looks at focus across the whole activity, and that view's texts must be exactly
        // Close.
        assertEquals(listOf("Close"), focused(details()!!.requireActivity())?.let(::texts))
        // isShown is false for a hidden bar or one under a hidden parent, so any bar still visible
        // fails this.
        assertTrue(viewsOf<android.widget.ProgressBar>(page).none { it.isShown })
    }

    @Test
    fun payingInTheMobileAppSaysHow() {
        signedIn("100200300", "secret")
        val details = detailsOf("Cinema")
        assertTrue(idleUntil { viewsOf<android.widget.Button>(details()!!.requireView()).isNotEmpty() })
        click(viewsOf<android.widget.Button>(details()!!.requireView()).single())
        val payment = { details()!!.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single() }
        val step = { payment().childFragmentManager.fragments.lastOrNull() }
        assertTrue(idleUntil { step() is PaymentMethodsFragment && shown(step()).contains("Pay in the mobile app") })

        val activity = details()!!.requireActivity()
        // At most four Down presses, and none once the focused view's texts are exactly the mobile
        // app option; if focus never gets there, Center picks whatever is focused and the next
        // assertion fails.
        repeat(4) { if (focused(activity)?.let(::texts) != listOf("Pay in the mobile app")) press(activity, KEYCODE_DPAD_DOWN) }
        press(activity, KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { shown(step()).containsAll(listOf("Pay in the mobile app", "Open the app on your phone, choose this package and pay for it there")) })
        // Afterwards the dialog's OK button holds focus.
        assertEquals(listOf("OK"), focused(activity)?.let(::texts))
    }
}
