package com.ixdezo.tv.ui.live

import com.brimetec.domain.navigation.AssetId
import com.brimetec.domain.navigation.GroupId
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.live.fragment.LivePlaybackFragment
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.profile.subscription.promo.catfish.PromoCatfishFragment
import com.ixdezo.tv.ui.voting.VoteFragment
import live.LiveBackendRule
import live.idleUntil
import live.signedIn
import live.texts
import navigation.router.LivePlaybackData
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

    private fun openLive(channelId: String, groupId: String): LivePlaybackFragment {
        val component = signedIn("100200300", "secret")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        component.mainGraph.globalRouter.playLive(LivePlaybackData(AssetId(channelId), GroupId(groupId), ""), null, null)
        val live = Robolectric.buildActivity(LivePlaybackActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        return live.supportFragmentManager.fragments.single() as LivePlaybackFragment
    }

    @Test
    fun aViewerWhoVotedIsOfferedMoreVotesOverThePicture() {
        val player = openLive("lc-1", "cg-channels")
        val vote = { player.childFragmentManager.fragments.firstOrNull { it is VoteFragment && it.view != null } }
        assertTrue(idleUntil { vote() != null })
        assertTrue("Order" in texts(vote()!!.requireView()))
    }

    @Test
    fun thePromoStripStandsOverAPromoChannel() {
        val player = openLive("lc-7", "cg-promo")
        val strip = { player.childFragmentManager.findFragmentById(R.id.live_catfish_container) as? PromoCatfishFragment }
        assertTrue(idleUntil { strip()?.view != null && strip()!!.currentPromo is TvCatfishBanner.Promo.LightStart })
        assertTrue(texts(strip()!!.requireView()).containsAll(listOf("Light Start", "Continue", "Not now")))
    }
}
