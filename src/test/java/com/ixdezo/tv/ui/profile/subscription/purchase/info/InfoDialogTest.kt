/*
 * Shows InfoDialog in a SubscriptionActivity for a signed-in session and checks what it says. The
 * activity's lazy initializer reads the lazy component first, so sign-in happens before the
 * activity is built. One test opens the dialog with a type string and closes it with its visible
 * button. The other opens it with a null type and saves a promo success for the pending order id,
 * after which the dialog must show the processing message.
 */
package com.ixdezo.tv.ui.profile.subscription.purchase.info

import android.widget.Button
import com.ixdezo.tv.ui.profile.subscription.SubscriptionActivity
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionEvent
import live.LiveBackendRule
import live.click
import live.idleUntil
import live.signedIn
import live.texts
import live.viewsOf
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The info dialog the routers open for a live channel outside the subscriber's packages, and the order outcomes it tells. */
@RunWith(RobolectricTestRunner::class)
class InfoDialogTest {
    @get:Rule
    val backend = LiveBackendRule()

    private val component by lazy { signedIn("100200300", "secret") }
    /**
     * component.run only makes sure the lazy sign-in runs before the activity is built.
     */
    private val activity by lazy { component.run { Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get() } }

    private fun open(type: String?): InfoDialog =
        InfoDialog.newInstance(type, false).also { it.show(activity.supportFragmentManager, "dialog"); idleUntil { it.view != null } }

    @Test
    fun aChannelOutsideThePackagesIsToldSoAndTheButtonClosesTheDialog() {
        val dialog = open("channel error not package included")
        assertTrue(texts(dialog.requireView()).containsAll(listOf("This channel can't be connected here", "All channels of your packages")))
        // Only a shown button is clicked, and single fails unless exactly one is visible.
        click(viewsOf<Button>(dialog.requireView()).single { it.isShown })
        // isAdded turns false once the fragment manager has carried out the dismiss.
        assertTrue(idleUntil { !dialog.isAdded })
    }

    @Test
    fun aPendingPromoOrderIsToldAsPending() {
        val dialog = open(null)
        val pending = component.paymentGraph.promoOrderIdProvider.pendingOrderId()
        // The saved PromoSuccess carries the provider's pending order id, and the dialog's text
        // must then change to the processing message.
        component.data.productRepository.saveSubscriptionAction(SubscriptionEvent.OrderResult.PromoSuccess(null, pending))
        assertTrue(idleUntil { texts(dialog.requireView()).contains("The payment is being processed") })
    }
}
