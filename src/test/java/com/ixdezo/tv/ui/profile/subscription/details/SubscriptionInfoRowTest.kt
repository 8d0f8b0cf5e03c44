/*
 * Checks that the Sport package's details screen leads from its payment method row to a
 * SubscriptionInfoDialog showing that method. The steps run in order: wait for the price, scroll
 * the HorizontalGridView of buttons to its end, wait for the row, click it, then look for the
 * dialog among the details fragment's child fragments.
 */
package com.ixdezo.tv.ui.profile.subscription.details

import com.ixdezo.tv.ui.profile.subscription.details.dialog.SubscriptionInfoDialog
import live.LiveBackendRule
import live.click
import live.find
import live.idleUntil
import live.shown
import live.signedIn
import live.viewsOf
import androidx.leanback.widget.HorizontalGridView
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A subscription's details row (its payment method) opens the info dialog telling it. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionInfoRowTest {
    @get:Rule
    val backend = LiveBackendRule()

    @Test
    fun thePaymentMethodRowOpensItsInfoDialog() {
        signedIn("100200300", "secret")
        val details = detailsOf("Sport")
        val row = "Payment method: Personal account"
        assertTrue(idleUntil { shown(details()).contains("Price: 99 UAH") })
        // The buttons' row moved on past the purchase button, as the remote's right key does.
        val buttons = viewsOf<HorizontalGridView>(details()!!.requireView()).first()
        // The last position is itemCount - 1, so a row of four buttons scrolls to index 3.
        buttons.scrollToPosition(buttons.adapter!!.itemCount - 1)
        assertTrue(idleUntil { shown(details()).contains(row) })

        click(find(details()!!.requireView(), row))
        // singleOrNull yields null while zero or several dialogs are attached.
        val info = { details()!!.childFragmentManager.fragments.filterIsInstance<SubscriptionInfoDialog>().singleOrNull() }
        assertTrue(idleUntil { shown(info()).containsAll(listOf("Payment method", "Personal account")) })
    }
}
