package com.ixdezo.tv.ui.profile.subscription.payment.promo

import android.app.Activity
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.ixdezo.tv.ui.profile.subscription.SubscriptionActivity
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData
import com.ixdezo.tv.ui.profile.subscription.payment.PaymentDialog
import com.ixdezo.tv.ui.profile.subscription.payment.promo.common.PromoOrderViewModel
import com.ixdezo.tv.ui.profile.subscription.payment.promo.lightstart.LightStartFragment
import com.ixdezo.tv.ui.profile.subscription.payment.promo.superpower.SuperPowerFragment
import com.ixdezo.tv.ui.profile.subscription.payment.promo.superpowerplus.SuperPowerPlusFragment
import com.ixdezo.tv.ui.profile.subscription.promo.PromoThankYouPageDialog
import com.ixdezo.tv.ui.settings.info.WebActivity
import com.ixdezo.tv.ui.profile.subscription.promo.SuperPowerState2Dialog
import com.ixdezo.android.domain.model.SuperPowerState2DialogData
import live.LiveBackendRule
import live.backendData
import live.focused
import live.idleUntil
import live.press
import live.signedIn
import live.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.subscription.success.BalanceFragment as ErrorPageFragment

/**
 * The promo pages the payment dialog opens for an asset whose products hold a promo order (as the asset details open
 * the dialog): each page orders its promo by keys, and the backend's unpaid answer shows the error page.
 */
@RunWith(RobolectricTestRunner::class)
class PromoPagesTest {
    @get:Rule
    val backend = LiveBackendRule()

    /** The page opens with the focus on its first button, the purchase, whose Enter orders ([keys] pressed before it; [then] on the error page). */
    private inline fun <reified P : Fragment> pageOfChannelOrdersUnpaid(channelId: String, buy: String, keys: (Activity) -> Unit = {}, then: (Activity, () -> List<Fragment>) -> Unit = { _, _ -> }) {
        val pages = productListOf(channelId)
        assertTrue(idleUntil { pages().any { it is P } })
        val activity = pages().first { it is P }.requireActivity()
        assertTrue(idleUntil { focused(activity)?.let(::texts) == listOf(buy) })
        keys(activity)

        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { (pages().lastOrNull() as? ErrorPageFragment)?.view?.let(::texts)?.contains("Pay") == true })
        then(activity, pages)
    }

    /** Up reaches the back button, Right from it the purchase and the offer, whose Enter opens its web page; Left, the purchase again.
     * The error page's Cancel leaves the payment dialog. */
    @Test
    fun theLightStartPageOrdersItsPromoUnpaid() = pageOfChannelOrdersUnpaid<LightStartFragment>("lc-5", "Buy", { activity ->
        press(activity, KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(focused(activity)?.let(::texts)?.isEmpty() == true)
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(listOf("See the offer"), focused(activity)?.let(::texts))
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(WebActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT)
    }) { activity, pages ->
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(listOf("Cancel"), focused(activity)?.let(::texts))
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { pages().isEmpty() })
    }

    @Test
    fun theSuperPowerPageOrdersItsPromoUnpaid() = pageOfChannelOrdersUnpaid<SuperPowerFragment>("lc-6", "Connect")

    @Test
    fun theSuperPowerPlusPageOrdersItsPromoUnpaid() = pageOfChannelOrdersUnpaid<SuperPowerPlusFragment>("lc-7", "Buy")

    /** Of a channel's two promo orders, the one first in the promo ids' order (super power before light start) opens. */
    @Test
    fun ofTwoPromoOrdersTheFirstInThePromoIdsOrderOpens() {
        val pages = productListOf("lc-8")
        assertTrue(idleUntil { pages().any { it is SuperPowerFragment } })
        assertTrue(pages().none { it is LightStartFragment })
    }
}

/** The payment dialog's pages, the dialog opened (as the asset details open it) for this channel by a signed-in subscriber. */
fun productListOf(channelId: String): () -> List<Fragment> {
    signedIn("100200300", "secret")
    val activity = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
    PaymentDialog.createWithAssetData(AssetData(channelId, channelId)).showDialog(activity.supportFragmentManager)
    return productListIn(activity.supportFragmentManager)
}

/** The pages of the payment dialog [fm] holds (none while it is not there). */
fun productListIn(fm: FragmentManager): () -> List<Fragment> =
    { fm.fragments.filterIsInstance<PaymentDialog>().singleOrNull()?.childFragmentManager?.fragments.orEmpty() }

/** A super power order whose thank-you page is the no-grace one (the test's own backend data) opens the state-2 dialog. */
@RunWith(RobolectricTestRunner::class)
class SuperPowerState2Test {
    @get:Rule
    val backend = LiveBackendRule(data = backendData("\"orderId\":\"61278495e1540ac891dccb4e\"", "\"orderId\":\"61278495e1540ac891dccb4e\",\"thankYouPageType\":\"SUPERPOWER_NO_GRACE\""))

    @Test
    fun theNoGraceSuperPowerOrderOpensTheState2Dialog() {
        val pages = productListOf("lc-6")
        assertTrue(idleUntil { pages().any { it is SuperPowerState2Dialog } })
        val data = pages().first { it is SuperPowerState2Dialog }.requireArguments().getParcelable<SuperPowerState2DialogData>("arg_sp_state2_data")
        assertEquals("61278495e1540ac891dccb4e", data!!.purchasePromoId)
    }
}

/** A light start order the backend switches on at once (the test's own backend data: the account's orders answered 0) shows the promo's thank-you page. */
@RunWith(RobolectricTestRunner::class)
class PromoThankYouPageTest {
    @get:Rule
    val backend = LiveBackendRule(data = backendData("{\"accountId\":\"acc-1\",", "{\"accountId\":\"acc-1\",\"orderCode\":0,"))

    @Test
    fun aSwitchedOnLightStartOrderShowsItsThankYouPage() {
        val pages = productListOf("lc-5")
        assertTrue(idleUntil { pages().any { it is LightStartFragment } })
        val page = pages().first { it is LightStartFragment }
        ViewModelProvider(page)[PromoOrderViewModel::class.java].orderSubscription()
        assertTrue(idleUntil { page.childFragmentManager.fragments.any { it is PromoThankYouPageDialog } })
    }
}
