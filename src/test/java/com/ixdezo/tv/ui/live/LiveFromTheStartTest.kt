package com.ixdezo.tv.ui.live

import com.brimetec.domain.navigation.AssetId
import com.brimetec.domain.navigation.GroupId
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.live.fragment.LivePlaybackFragment
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.profile.subscription.SubscriptionActivity
import com.ixdezo.tv.ui.profile.subscription.promo.catfish.PromoCatfishFragment
import com.ixdezo.tv.ui.voting.VoteFragment
import live.LiveBackendRule
import live.idleUntil
import live.signedIn
import live.press
import live.shown
import live.texts
import android.view.KeyEvent
import com.ixdezo.tv.ui.profile.subscription.payment.PaymentDialog
import navigation.router.LivePlaybackData
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.oneplusone.banner.model.TvCatfishBanner

/**
 * The live screen with the backend's own data and the remote config's values from its file (stubs/remote-config.json,
 * what the service's console holds), no test's own: voting and the promo strips are on.
 */
@RunWith(RobolectricTestRunner::class)
class LiveFromTheStartTest {
    @get:Rule
    val backend = LiveBackendRule()

    private val component by lazy { signedIn("100200300", "secret") }

    private fun openLive(channelId: String, groupId: String): LivePlaybackFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        component.mainGraph.globalRouter.playLive(LivePlaybackData(AssetId(channelId), GroupId(groupId), ""), null, null)
        val live = Robolectric.buildActivity(LivePlaybackActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        return live.supportFragmentManager.fragments.single() as LivePlaybackFragment
    }

    /** The vote screen shows the backend's voting (answer, price per number of votes); two votes are paid for (the receipt's
     * Pay) and both are cast, and the result page's Close and vote closes the vote screen alone. */
    @Test
    fun aViewerWhoVotedIsOfferedMoreVotesOverThePicture() {
        val player = openLive("lc-1", "cg-channels")
        val live = player.requireActivity()
        val vote = { player.childFragmentManager.fragments.firstOrNull { it is VoteFragment && it.view != null } }
        val strip = { player.childFragmentManager.findFragmentById(R.id.live_catfish_container)?.view }
        assertTrue(idleUntil { vote() != null && strip() != null })
        assertTrue(texts(vote()!!.requireView()).containsAll(listOf("Blue River", "Super vote", "1 votes", "Price 10 UAH", "Vote")))
        // From the strip's Continue: down to Cancel, up to Vote and to the number of votes, one more.
        press(live, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(texts(vote()!!.requireView()).containsAll(listOf("2 votes", "Price 18 UAH")))
        press(live, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_ENTER)
        val payment = { shown(vote()!!.childFragmentManager).filterIsInstance<PaymentDialog>().firstOrNull()?.view?.let(::texts).orEmpty() }
        assertTrue(idleUntil { payment().containsAll(listOf("Blue River, 2 votes", "18 UAH", "Pay")) })
        press(live, KeyEvent.KEYCODE_ENTER)
        assertTrue(idleUntil { "Close and vote" in payment() })
        press(live, KeyEvent.KEYCODE_ENTER)
        assertTrue(idleUntil { vote() == null })
        assertFalse(live.isFinishing)
        assertEquals(listOf("7", "7", "7"), component.data.votingManager.observeCurrentVoting().blockingFirst().voting!!.votedVariants)
    }

    @Test
    fun cancelOnTheVoteScreenClosesItAlone() {
        val player = openLive("lc-1", "cg-channels")
        val live = player.requireActivity()
        val vote = { player.childFragmentManager.fragments.firstOrNull { it is VoteFragment && it.view != null } }
        assertTrue(idleUntil { vote() != null && player.childFragmentManager.findFragmentById(R.id.live_catfish_container)?.view != null })
        press(live, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_ENTER)
        assertTrue(idleUntil { vote() == null })
        assertFalse(live.isFinishing)
    }

    @Test
    fun thePromoStripStandsOverThePictureWithBothButtonsReached() {
        val player = openLive("lc-1", "cg-channels")
        val strip = { player.childFragmentManager.findFragmentById(R.id.live_catfish_container) as? PromoCatfishFragment }
        assertTrue(idleUntil { strip()?.view != null && strip()!!.currentPromo is TvCatfishBanner.Promo.LightStart })
        assertTrue(texts(strip()!!.requireView()).containsAll(listOf("Light Start", "Continue", "Not now")))
        // Both buttons are reached with the keys; Continue (its clicks are debounced from the clock's start) asks for the banner's product.
        val live = player.requireActivity()
        press(live, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals("Not now", (live.window.decorView.findFocus() as TextView).text.toString())
        press(live, KeyEvent.KEYCODE_DPAD_LEFT)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        press(live, KeyEvent.KEYCODE_ENTER)
        val started = shadowOf(live).nextStartedActivity
        assertEquals("prod-start", started.getStringExtra("subscription_id"))
        // The subscription screen finds the promo product among those on offer and shows it.
        val offer = Robolectric.buildActivity(SubscriptionActivity::class.java, started).setup().get()
        assertTrue(idleUntil { "Start for 1 UAH" in texts(offer.window.decorView) })
        assertFalse(offer.isFinishing)
    }
}
