package com.ixdezo.tv.ui.live

import com.brimetec.domain.navigation.AssetId
import com.brimetec.domain.navigation.GroupId
import com.ixdezo.tv.ui.live.fragment.LivePlaybackFragment
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.profile.subscription.payment.promo.productListIn
import com.ixdezo.tv.ui.profile.subscription.payment.promo.superpowerplus.SuperPowerPlusFragment
import live.LiveBackendRule
import live.backendData
import live.idleUntil
import live.signedIn
import navigation.router.LivePlaybackData
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A channel the subscriber has not bought (lc-7, of the super power plus promo, here in the group) offers its products over the picture. */
@RunWith(RobolectricTestRunner::class)
class LiveChannelOfferTest {
    @get:Rule
    val backend = LiveBackendRule(data = backendData("\"lc-1\",\"lc-2\",\"lc-3\"]},", "\"lc-1\",\"lc-2\",\"lc-3\",\"lc-7\"]},"))

    @Test
    fun aChannelNotBoughtOpensThePaymentDialogOnItsPromoPage() {
        val component = signedIn("100200300", "secret")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        component.mainGraph.globalRouter.playLive(LivePlaybackData(AssetId("lc-7"), GroupId("cg-channels"), ""), null, null)
        val live = Robolectric.buildActivity(LivePlaybackActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val player = live.supportFragmentManager.fragments.single() as LivePlaybackFragment

        val pages = productListIn(player.childFragmentManager)
        assertTrue(idleUntil { pages().any { it is SuperPowerPlusFragment } })
        assertNull(component.liveGraph.playerEngine.currentPlayable)
    }
}
