package com.ixdezo.tv.ui.profile.subscription.list

import com.ixdezo.android.domain.model.billing.AccountReplenishmentDialogData
import com.ixdezo.tv.ui.profile.subscription.SubscriptionActivity
import live.LiveBackendRule
import live.click
import live.find
import live.idleUntil
import live.signedIn
import live.texts
import live.viewsOf
import androidx.leanback.widget.HorizontalGridView
import od.TopUpAccountQRCodeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The subscriptions show the account's balance, and their top-up button opens the top-up QR with it. */
@RunWith(RobolectricTestRunner::class)
class TopUpFromListTest {
    @get:Rule
    val backend = LiveBackendRule()

    @Test
    fun theListsTopUpButtonOpensTheTopUpQrWithTheBalance() {
        signedIn("100200300", "secret")
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        val root = activity.window.decorView
        assertTrue(idleUntil { texts(root).containsAll(listOf("Payment plans. Your balance: 150.00 UAH", "Request a call", "Home TV")) })
        // The account owns no package (Home TV is another's).
        assertFalse(texts(root).contains("My packages"))
        // The buttons' row moved on to its last button, as the remote's right key does.
        val buttons = viewsOf<HorizontalGridView>(root).last()
        buttons.scrollToPosition(buttons.adapter!!.itemCount - 1)
        assertTrue(idleUntil { texts(root).contains("Top up") })

        click(find(root, "Top up"))
        val qr = { activity.supportFragmentManager.fragments.filterIsInstance<TopUpAccountQRCodeDialog>().singleOrNull() }
        assertTrue(idleUntil { qr()?.view != null })
        val data = qr()!!.requireArguments().getParcelable<AccountReplenishmentDialogData>("arg_replenishment_dialog")
        assertEquals("150.00 UAH", data!!.balance)
    }
}
