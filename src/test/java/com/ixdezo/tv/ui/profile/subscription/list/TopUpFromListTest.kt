package com.ixdezo.tv.ui.profile.subscription.list

import com.ixdezo.android.domain.model.billing.AccountReplenishmentDialogData
import com.ixdezo.tv.ui.profile.subscription.SubscriptionActivity
import live.LiveBackendRule
import android.view.KeyEvent
import android.widget.TextView
import live.focused
import live.idleUntil
import live.press
import live.signedIn
import live.texts
import od.TopUpAccountQRCodeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The subscriptions show the account's balance, and their top-up button, reached by keys, opens the top-up QR with it, its button focused. */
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
        // Down passes the balance row, which takes no focus, on to the buttons' row; Right moves on to Top up.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(idleUntil { (focused(activity) as? TextView)?.text == "Request a call" })
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(idleUntil { (focused(activity) as? TextView)?.text == "Top up" })

        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        val qr = { activity.supportFragmentManager.fragments.filterIsInstance<TopUpAccountQRCodeDialog>().singleOrNull() }
        assertTrue(idleUntil { qr()?.view != null })
        val data = qr()!!.requireArguments().getParcelable<AccountReplenishmentDialogData>("arg_replenishment_dialog")
        assertEquals("150.00 UAH", data!!.balance)
        // The dialog opens with its Top up button focused, and Enter presses it: the dialog closes.
        assertTrue(idleUntil { focused(activity)?.let(::texts) == listOf("Top up") })
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { qr() == null })
    }
}
