package com.ixdezo.tv.ui.live

import com.brimetec.domain.navigation.AssetId
import com.brimetec.domain.navigation.GroupId
import android.view.KeyEvent
import com.ixdezo.tv.ui.live.fragment.LivePlaybackFragment
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.profile.subscription.payment.PaymentDialog
import com.ixdezo.tv.ui.profile.subscription.payment.promo.productListIn
import com.ixdezo.tv.ui.profile.subscription.payment.promo.superpowerplus.SuperPowerPlusFragment
import com.ixdezo.tv.ui.settings.info.WebActivity
import live.LiveBackendRule
import live.backendData
import live.idleUntil
import live.press
import live.signedIn
import live.texts
import navigation.router.LivePlaybackData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A channel the subscriber has not bought (lc-7, of the super power plus promo, here in the group) offers its products over the picture;
 * the promo page's More details opens its web page, and Back there shows the promo page again. */
@RunWith(RobolectricTestRunner::class)
class LiveChannelOfferTest {
    @get:Rule
    val backend = LiveBackendRule(data = backendData("\"lc-1\",\"lc-2\",\"lc-3\"]},", "\"lc-1\",\"lc-2\",\"lc-3\",\"lc-7\"]},"))

    @Test
    fun aChannelNotBoughtOpensThePaymentDialogOnItsPromoPage() {
        val component = signedIn("100200300", "secret")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        component.mainGraph.globalRouter.playLive(LivePlaybackData(AssetId("lc-7"), GroupId("cg-channels"), ""), null, null)
        val liveScreen = Robolectric.buildActivity(LivePlaybackActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val live = liveScreen.get()
        val player = live.supportFragmentManager.fragments.single() as LivePlaybackFragment

        val pages = productListIn(player.childFragmentManager)
        assertTrue(idleUntil { pages().any { it is SuperPowerPlusFragment } })
        assertNull(component.liveGraph.playerEngine.currentPlayable)

        // More details opens the web page over the player, which stops under it as Android stops it; Back ends the page and the player comes back.
        press(live, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        liveScreen.pause()
        val web = Robolectric.buildActivity(WebActivity::class.java, shadowOf(live).nextStartedActivity).setup()
        liveScreen.stop()
        press(web.get(), KeyEvent.KEYCODE_BACK)
        assertTrue(web.get().isFinishing)
        var offers = 0
        player.viewModel.suggestionEvent.observeForever { offers++ }
        val offered = offers
        web.pause()
        liveScreen.restart().resume()
        web.stop().destroy()
        // Back, the player loads the channel again, which is refused and offered again: the dialog there stays, on its promo page.
        assertTrue(idleUntil { offers > offered } && idleUntil { pages().lastOrNull() is SuperPowerPlusFragment })
        val dialogs = player.childFragmentManager.fragments.filterIsInstance<PaymentDialog>()
        assertEquals(1, dialogs.size)
        assertTrue(dialogs.single().dialog!!.isShowing && texts(pages().last().requireView()).contains("More details"))
    }
}
