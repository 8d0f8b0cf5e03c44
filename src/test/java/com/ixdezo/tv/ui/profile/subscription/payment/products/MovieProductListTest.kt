package com.ixdezo.tv.ui.profile.subscription.payment.products

import android.os.Looper
import com.ixdezo.tv.base.adapter.clickAction.assetDetails.AssetDetailsAction
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.profile.subscription.payment.PaymentDialog
import com.ixdezo.tv.ui.profile.subscription.payment.methods.PaymentMethodsFragment
import java.time.Duration
import live.LiveBackendRule
import live.click
import live.find
import live.idleUntil
import live.infoOf
import live.openDetails
import live.shown
import live.signedIn
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import widget.click.ClickSource

/**
 * A movie the subscriber has not bought (m-1001, in the Cinema package): the details' play button opens the payment
 * dialog's product list with the movie's product card; choosing it moves on to the payment methods, the movie unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class MovieProductListTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun aMovieNotBoughtListsItsProductWhichLeadsToThePaymentMethods() {
        val component = signedIn("100200300", "secret")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val details = openDetails(activity)
        val info = { infoOf(details()) }
        // The details screen loads after timers of its own: the clock moves on while waiting.
        assertTrue(idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); info() != null && details()!!.viewModel.playButtonAction != null })

        details()!!.onItemClick(info()!!, ClickSource.ClickHandler(AssetDetailsAction.AssetPlay(details()!!.viewModel.playButtonAction!!, "", 0)))
        val step = { details()!!.childFragmentManager.fragments.filterIsInstance<PaymentDialog>().singleOrNull()?.takeIf { it.isAdded }?.childFragmentManager?.fragments?.lastOrNull() }
        assertTrue(idleUntil { step() is ProductListFragment && shown(step()).contains("Cinema 99 UAH") })

        click(find(step()!!.requireView(), "Cinema 99 UAH"))
        assertTrue(idleUntil { step() is PaymentMethodsFragment && shown(step()).contains("4111 **** **** 1111") })
        assertTrue(component.data.assetRepository.checkSuggestionsForAsset("m-1001").blockingGet().products.any { it.productId == "prod-cinema" })
    }
}
