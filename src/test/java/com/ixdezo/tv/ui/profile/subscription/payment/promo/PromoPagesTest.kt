package com.ixdezo.tv.ui.profile.subscription.payment.promo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ixdezo.tv.ui.profile.subscription.SubscriptionActivity
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData
import com.ixdezo.tv.ui.profile.subscription.payment.PaymentDialog
import com.ixdezo.tv.ui.profile.subscription.payment.promo.common.PromoOrderViewModel
import com.ixdezo.tv.ui.profile.subscription.payment.promo.lightstart.LightStartFragment
import com.ixdezo.tv.ui.profile.subscription.payment.promo.superpower.SuperPowerFragment
import com.ixdezo.tv.ui.profile.subscription.payment.promo.superpowerplus.SuperPowerPlusFragment
import live.LiveBackendRule
import live.idleUntil
import live.signedIn
import live.texts
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ui.subscription.success.BalanceFragment as ErrorPageFragment

/**
 * The promo pages the payment dialog opens for an asset whose products hold a promo order (as the asset details open
 * the dialog): each page orders its promo, and the backend's unpaid answer shows the error page.
 */
@RunWith(RobolectricTestRunner::class)
class PromoPagesTest {
    @get:Rule
    val backend = LiveBackendRule()

    private inline fun <reified P : Fragment> pageOfChannelOrdersUnpaid(channelId: String) {
        signedIn("100200300", "secret")
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()

        val dialog = PaymentDialog.createWithAssetData(AssetData(channelId, channelId))
        dialog.showDialog(activity.supportFragmentManager)
        val pages = { dialog.childFragmentManager.fragments }
        assertTrue(idleUntil { pages().any { it is P } })

        ViewModelProvider(pages().first { it is P })[PromoOrderViewModel::class.java].orderSubscription()
        assertTrue(idleUntil { (pages().lastOrNull() as? ErrorPageFragment)?.view?.let(::texts)?.contains("Request payment") == true })
    }

    @Test
    fun theLightStartPageOrdersItsPromoUnpaid() = pageOfChannelOrdersUnpaid<LightStartFragment>("lc-5")

    @Test
    fun theSuperPowerPageOrdersItsPromoUnpaid() = pageOfChannelOrdersUnpaid<SuperPowerFragment>("lc-6")

    @Test
    fun theSuperPowerPlusPageOrdersItsPromoUnpaid() = pageOfChannelOrdersUnpaid<SuperPowerPlusFragment>("lc-7")
}
