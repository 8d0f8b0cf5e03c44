package com.ixdezo.tv.ui.profile.subscription.promo.unsubscribe

import androidx.fragment.app.Fragment
import androidx.leanback.widget.HorizontalGridView
import com.ixdezo.tv.ui.profile.subscription.promo.PromoHostFragment
import live.LiveBackendRule
import live.backendData
import live.click
import live.find
import live.idleUntil
import com.ixdezo.tv.ui.profile.subscription.details.detailsOf
import live.shown
import live.signedIn
import live.viewsOf
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A subscriber's own package taken by a promo code (the test's own backend data): its cancel button undoes the promo at the backend. */
@RunWith(RobolectricTestRunner::class)
class UndoPromoTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false, data = backendData("\"productId\":\"prod-home\",", "\"productId\":\"prod-home\",\"byPromoCode\":true,"))

    /** The promo host the package's cancel button opens, and the host's page (as a getter). */
    private fun openPromoHost(): Pair<() -> PromoHostFragment?, () -> Fragment?> {
        val details = detailsOf("Home TV")
        val buttons = viewsOf<HorizontalGridView>(details()!!.requireView()).first()
        buttons.scrollToPosition(buttons.adapter!!.itemCount - 1)
        assertTrue(idleUntil { shown(details()).contains("Cancel the subscription") })
        click(find(details()!!.requireView(), "Cancel the subscription"))
        val host = { details()?.childFragmentManager?.fragments?.filterIsInstance<PromoHostFragment>()?.singleOrNull() }
        return host to { host()?.childFragmentManager?.fragments?.lastOrNull() }
    }

    @Test
    fun theCancelButtonOfAPromoCodePackageUndoesThePromo() {
        val component = signedIn("100200303", "home")
        val (host, page) = openPromoHost()
        assertTrue(idleUntil { page() is UnsubscribePromoFragment && shown(page()).containsAll(listOf("Cancel the promo?", "Cancel promo")) })
        click(find(page()!!.requireView(), "Cancel promo"))
        assertTrue(idleUntil { host() == null })
        assertTrue(component.data.wildfireNetworkService.getPurchasedOrders().blockingGet().none { it.productId == "prod-home" })
    }

    /** A promo the backend no longer holds (cancelled meanwhile elsewhere): the refusal shows the promo's message page. */
    @Test
    fun aRefusedUndoShowsThePromosMessagePage() {
        val component = signedIn("100200303", "home")
        val (_, page) = openPromoHost()
        assertTrue(idleUntil { page() is UnsubscribePromoFragment && shown(page()).contains("Cancel promo") })
        component.data.wildfireNetworkService.cancelPromoOrder("prod-home").blockingAwait()
        click(find(page()!!.requireView(), "Cancel promo"))
        assertTrue(idleUntil { page() is promo.SubscriptionPromoFragment && shown(page()).any { "Home TV" in it } })
    }
}
