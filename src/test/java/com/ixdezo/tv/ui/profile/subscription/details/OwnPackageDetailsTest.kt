package com.ixdezo.tv.ui.profile.subscription.details

import android.widget.Button
import android.widget.TextView
import com.ixdezo.tv.R
import androidx.leanback.widget.HorizontalGridView
import com.ixdezo.android.domain.model.billing.AccountReplenishmentDialogData
import com.ixdezo.tv.ui.profile.subscription.details.dialog.UnsubscribeFaqDialog
import live.LiveBackendRule
import live.click
import live.find
import live.idleUntil
import live.shown
import live.signedIn
import live.texts
import live.viewsOf
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import qrcode.dialog.AccountReplenishmentQRCodeDialog

/** A subscriber's own (expired) package in the subscriptions: its status says it ended, its cancel button opens the unsubscribe FAQ, its prolong button the account replenishment QR. */
@RunWith(RobolectricTestRunner::class)
class OwnPackageDetailsTest {
    @get:Rule
    val backend = LiveBackendRule()

    @Test
    fun theOwnPackagesButtonsOpenTheUnsubscribeFaqAndTheReplenishmentQr() {
        signedIn("100200303", "home")
        val details = detailsOf("Home TV")
        val activity = details()!!.requireActivity()
        // The card's status says the package has ended.
        assertTrue(details()!!.requireView().findViewById<TextView>(R.id.subscription_details_status_view)!!.text.startsWith("Expired "))
        // The buttons' row, moved on to its last button (the cancel one) as the remote's right key does.
        val buttons = viewsOf<HorizontalGridView>(details()!!.requireView()).first()
        buttons.scrollToPosition(buttons.adapter!!.itemCount - 1)
        assertTrue(idleUntil { shown(details()).contains("Cancel the subscription") })
        click(find(details()!!.requireView(), "Cancel the subscription"))
        val faq = { details()!!.childFragmentManager.fragments.filterIsInstance<UnsubscribeFaqDialog>().singleOrNull() }
        assertTrue(idleUntil { shown(faq()).contains("How to cancel the subscription") })
        click(viewsOf<Button>(faq()!!.requireView()).single())
        assertTrue(idleUntil { faq() == null })

        click(viewsOf<Button>(details()!!.requireView()).first { it.text == "59 UAH" })
        // The account's balance goes to the replenishment QR the subscriptions screen shows.
        val qr = { activity.supportFragmentManager.fragments.filterIsInstance<AccountReplenishmentQRCodeDialog>().singleOrNull() }
        assertTrue(idleUntil { qr()?.view != null })
        val data = qr()!!.requireArguments().getParcelable<AccountReplenishmentDialogData>("arg_replenishment_dialog")
        assertTrue(data!!.balance.startsWith("35"))
    }
}
