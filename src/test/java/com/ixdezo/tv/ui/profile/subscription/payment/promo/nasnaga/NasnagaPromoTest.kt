/*
 * Opens the payment dialog in NASNAGA promo mode for the prod-cinema subscription, on top of a
 * SubscriptionActivity, and orders the promo through the page's PromoOrderViewModel. The order of
 * steps matters: sign in, fetch the product from the repository, start the activity, show the
 * dialog, wait for NasnagaFragment, order, and then wait until the dialog's only child is the
 * error page with a Pay label.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.promo.nasnaga

import live.signedIn
import androidx.lifecycle.ViewModelProvider
import com.ixdezo.android.domain.model.banner.promoBanner.PromoOrderType
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.profile.subscription.SubscriptionActivity
import com.ixdezo.tv.ui.profile.subscription.payment.PaymentDialog
import com.ixdezo.tv.ui.profile.subscription.payment.promo.common.PromoOrderViewModel
import dagger.hilt.internal.GeneratedComponentManager
import live.LiveBackendRule
import live.idleUntil
import live.texts
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ui.subscription.success.BalanceFragment as ErrorPageFragment

/** The promo dialog as the home grid opens it: the promo page orders, and the backend's answer (accepted, not switched on) shows the error page. */
@RunWith(RobolectricTestRunner::class)
class NasnagaPromoTest {
    @get:Rule
    val backend = LiveBackendRule()

    @Test
    fun orderingThePromoThatTheBackendLeavesPendingShowsTheErrorPage() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        signedIn("100200300", "secret")
        // first throws if no subscription has productId prod-cinema, which fails the test before
        // any screen is built.
        val promo = component.data.productRepository.getSubscriptions().blockingGet().first { it.productId == "prod-cinema" }
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()

        val dialog = PaymentDialog.createPromo(promo, PromoOrderType.NASNAGA)
        dialog.showDialog(activity.supportFragmentManager)
        val pages = { dialog.childFragmentManager.fragments }
        assertTrue(idleUntil { pages().any { it is NasnagaFragment } })

        ViewModelProvider(pages().first { it is NasnagaFragment })[PromoOrderViewModel::class.java].orderSubscription()
        // Because of singleOrNull, the error page must have replaced the promo page rather than
        // sit beside it.
        val error = { pages().singleOrNull() as? ErrorPageFragment }
        assertTrue(idleUntil { error()?.view?.let(::texts)?.contains("Pay") == true })
    }
}
