/*
 * Drives the subscriptions screens against the live backend rule. detailsOf opens
 * SubscriptionActivity, clicks a package by its title and returns a lambda that re-finds the
 * details fragment on each call. The first test follows those details through the payment dialog's
 * steps to the result page, then asks the billing repository for the order's status. The second
 * test replays details, loading and content on a controller of its own and counts its rows.
 */
package com.ixdezo.tv.ui.profile.subscription.details

import live.signedIn
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.ixdezo.tv.ui.profile.subscription.details.controller.SubscriptionDetailsController
import com.ixdezo.tv.ui.profile.subscription.details.widget.UnexpandableListRow
import com.ixdezo.android.domain.model.billing.OrderStatus
import com.ixdezo.tv.ui.profile.subscription.SubscriptionActivity
import com.ixdezo.tv.ui.profile.subscription.payment.methods.PaymentMethodsFragment
import com.ixdezo.tv.ui.profile.subscription.payment.model.SuccessPaymentData
import com.ixdezo.tv.ui.profile.subscription.payment.submitpayment.SubmitPaymentFragment
import com.ixdezo.tv.ui.profile.subscription.payment.tariff.TariffSelectionFragment
import live.LiveBackendRule
import live.find
import live.click
import live.idleUntil
import live.shown
import live.texts
import live.viewsOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ui.subscription.success.SuccessPaymentFragment

/**
 * A subscription of the list (as the profile opens it), its details, and paying for it: its campaign's tariff, the saved
 * card, submit; the result page shows and the order stays unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionDetailsScreenTest {
    @get:Rule
    val backend = LiveBackendRule()

    @Test
    fun aSubscriptionsDetailsLeadThroughPaymentToTheResultPageWithTheOrderUnpaid() {
        // The returned component is kept for the billing repository query at the end.
        val component = signedIn("100200300", "secret")
        val details = detailsOf("Sport")
        // The product's own channel, and no other.
        assertTrue(idleUntil { shown(details()).containsAll(listOf("TV channels", "Sport One")) })
        assertFalse(shown(details()).contains("News 24"))

        // single() also fails the test unless the details show exactly one Button here.
        click(viewsOf<android.widget.Button>(details()!!.requireView()).single())
        val payment = { details()!!.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single() }
        // Each payment step replaces the last in the dialog's child fragments, so the newest one
        // is the current step.
        val step = { payment().childFragmentManager.fragments.lastOrNull() }
        assertTrue(idleUntil { step() is TariffSelectionFragment && shown(step()).contains("1 month") })
        // Its campaign's tariff, then its own order: each a month's price.
        assertEquals(listOf("Special offers", "1 month", "99", "UAH/month", "Order", "1 month", "149", "UAH/month"), shown(step()).filter { it.isNotEmpty() })

        // The 99 UAH receipt below shows this click lands on the campaign's tariff, the first "1
        // month" listed.
        click(find(step()!!.requireView(), "1 month"))
        assertTrue(idleUntil { step() is PaymentMethodsFragment && shown(step()).contains("4111 **** **** 1111") })

        click(find(step()!!.requireView(), "4111 **** **** 1111"))
        assertTrue(idleUntil { step() is SubmitPaymentFragment })
        // The receipt reads the campaign's terms, to the promotion's end.
        val receipt = shown(step())
        assertTrue(receipt.toString(), receipt.containsAll(listOf("Sport: 1 month for 99 UAH, then 149 UAH", "Price", "99 UAH", "Pay")))
        // Only the start and end of the terms line are fixed; the date between them is not
        // matched.
        assertTrue(receipt.toString(), receipt.any { it.startsWith("99 UAH until ") && it.endsWith(", then 149 UAH") && !it.contains("/70") })
        click(step()!!.requireView().findViewById(2131428710))

        assertTrue(idleUntil { step() is SuccessPaymentFragment && shown(step()).containsAll(listOf("You are subscribed", "Play")) })
        val result = step()!!.requireArguments().getParcelable<SuccessPaymentData>("success_payment_data")!!
        val status = component.paymentGraph.billingRepository.getOrderStatus(result.orderId).blockingGet()
        // The result page shows even though the backend's status for the order is not SUCCESS.
        assertNotEquals(OrderStatus.SUCCESS, status.status)
    }

    /** Details that come again while a tab's content loads keep their bottom buttons' row once the content comes. */
    @Test
    fun detailsShownAgainWhileTheContentLoadsKeepTheirBottomRow() {
        signedIn("100200300", "secret")
        val details = detailsOf("Sport")
        assertTrue(idleUntil { shown(details()).containsAll(listOf("TV channels", "Sport One")) })
        // This is the fragment's own view model, so data and area are the ones the screen already
        // loaded by the wait above.
        val model = ViewModelProvider(details()!!)[SubscriptionDetailsViewModel::class.java]
        val data = model.subscriptionDetails.value!!
        val area = model.contentArea.value!!
        // This controller is apart from the screen's and is fed by hand, so the test sets the
        // order of calls.
        val controller = SubscriptionDetailsController(details()!!.resourcesProvider)
        val rows = { (0 until controller.adapter.size()).map { controller.adapter.get(it) } }
        controller.setData(data)
        val count = rows().size

        // Details arrive again while content loads: loading, then details, then the content area,
        // in that order.
        controller.showLoading()
        controller.setData(data)
        controller.setContentArea(area)
        // For example, 5 detail rows and an area of 2 groups must give 7 rows.
        assertEquals(count + area.groups().size, rows().size)
        assertTrue(rows().last() is UnexpandableListRow)
    }
}

/** The details of the subscriptions list's package [title] (the list opened as the profile opens it, for the signed-in subscriber). */
fun detailsOf(title: String): () -> SubscriptionDetailsFragment? {
    val activity = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
    assertTrue(idleUntil { texts(activity.window.decorView).contains(title) })
    click(find(activity.window.decorView, title))
    // This is a lambda, so each call looks again once the click's fragment has been added.
    val details = { activity.supportFragmentManager.fragments.filterIsInstance<SubscriptionDetailsFragment>().firstOrNull() }
    assertTrue(idleUntil { shown(details()).contains(title) })
    return details
}
