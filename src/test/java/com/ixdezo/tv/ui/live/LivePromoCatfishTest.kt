/*
 * Tests the backend's promo strip over the live picture on channel lc-7 of cg-promo: an injected
 * super_power_plus banner, a remote config period map and, optionally, a blocked account decide
 * what the strip shows. Each test opens the screen through openLive, waits on the strip fragment
 * in the player's catfish container, clicks its buttons through the debounced click helper and
 * checks what replaces the strip or what activity is started. The remote config's stored map is
 * shared process state, so it is cleared after every test.
 */
package com.ixdezo.tv.ui.live

import android.os.Looper
import androidx.fragment.app.Fragment
import com.brimetec.domain.navigation.AssetId
import com.brimetec.domain.navigation.GroupId
import com.commonWildfire.dto.profile.RegistrationStatus
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.live.blocked.BlockedCatfishFragment
import com.ixdezo.tv.ui.live.fragment.LivePlaybackFragment
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.profile.subscription.SubscriptionActivity
import com.ixdezo.tv.ui.profile.subscription.promo.catfish.PromoCatfishFragment
import java.time.Duration
import live.LiveBackendRule
import live.backendData
import live.find
import live.idleUntil
import live.texts
import live.signedIn
import navigation.router.LivePlaybackData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.oneplusone.banner.model.TvCatfishBanner

/** The backend's promo strip over the live picture (here super power plus, over its channel lc-7 of the promo channels), while its period allows. */
@RunWith(RobolectricTestRunner::class)
class LivePromoCatfishTest {
    /**
     * The injected banner's id is the subscription id that acceptingThePromoOpensItsSubscription
     * expects in the started intent.
     */
    @get:Rule
    val backend = LiveBackendRule(data = backendData("\"banners\":[", "\"banners\":[\n  {\"id\":\"64ad4a96e4b07101460517da\",\"name\":\"super_power_plus\",\"bannerType\":\"REGULAR\",\"position\":9,\"audience\":\"ALL\",\"image\":\"http://127.0.0.1:8089/img/banner-1.jpg\",\"button\":{\"entityId\":\"64ad4a96e4b07101460517da\",\"text\":\"Connect\",\"productType\":\"PRODUCT\",\"discriminator\":\"PRODUCT\"}},"))

    /**
     * Without clearing, the period map written in openLive would stay in the shared remote config
     * instance for later tests.
     */
    @After
    fun clearConfig() = FirebaseRemoteConfig.getInstance().stored.clear()

    private fun openLive(blocked: Boolean = false): LivePlaybackActivity {
        // Written before the live screen is built, so both strips carry a one-day period whenever
        // the screen reads it.
        FirebaseRemoteConfig.getInstance().stored["promo_catfish_locked_up_period_map"] =
            """{"super_power_plus":{"unit":"DAY","value":1},"blocked":{"unit":"DAY","value":1}}"""
        val component = signedIn("100200300", "secret")
        // The status is set before the activity is built, so the strip starts with the blocked
        // banner rather than the promo.
        if (blocked) component.data.profileManager.active.status = RegistrationStatus.Blocked
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The router starts the live screen from main; Robolectric only records the intent, which
        // the next line builds by hand.
        component.mainGraph.globalRouter.playLive(LivePlaybackData(AssetId("lc-7"), GroupId("cg-promo"), ""), null, null)
        return Robolectric.buildActivity(LivePlaybackActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /**
     * single() fails the test if the activity hosts anything besides the player fragment.
     */
    private val LivePlaybackActivity.player get() = supportFragmentManager.fragments.single() as LivePlaybackFragment
    private fun LivePlaybackActivity.strip(): Fragment? = player.childFragmentManager.findFragmentById(R.id.live_catfish_container)
    /**
     * Null until the strip is a promo strip whose view exists, so idleUntil waits out both the
     * fragment swap and view creation.
     */
    private fun LivePlaybackActivity.promo() = (strip() as? PromoCatfishFragment)?.takeIf { it.view != null }?.currentPromo

    /** The buttons' clicks are debounced from the clock's start. */
    private fun Fragment.click(text: String) {
        // Advancing the main looper's clock by two seconds takes the click past the debounce
        // window measured from the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // find returns null when no view carries the text; the !! then fails the test at this
        // line.
        find(requireView(), text)!!.performClick()
    }

    @Test
    fun thePromoStandsOverThePictureAndClosedGivesWayToItsWarningThenStaysAway() {
        val live = openLive()
        assertTrue(idleUntil { live.promo() is TvCatfishBanner.Promo.SuperPowerPlus })
        assertTrue(texts(live.strip()!!.requireView()).containsAll(listOf("Super Power Plus", "Continue")))

        live.strip()!!.click("Do not show again")
        assertTrue(idleUntil { live.promo() is TvCatfishBanner.Promo.SuperPowerPlusWarning })
        live.strip()!!.click("Not now")
        assertTrue(idleUntil { live.strip() == null })

        // Asking for the promo again directly shows nothing while the one-day period from the
        // closed promo still runs.
        live.player.viewModel.showPromoCatfishCallback()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(live.strip())
    }

    @Test
    fun acceptingThePromoOpensItsSubscription() {
        val live = openLive()
        assertTrue(idleUntil { live.promo() != null })

        live.strip()!!.click("Continue")
        val started = shadowOf(live).nextStartedActivity
        // The intent carries the banner's product id and the channel it was shown over.
        assertEquals(SubscriptionActivity::class.java.name, started.component!!.className)
        assertEquals("64ad4a96e4b07101460517da", started.getStringExtra("subscription_id"))
        assertEquals("lc-7", started.getStringExtra("subscription_asset_id"))
        assertTrue(idleUntil { live.strip() == null })
    }

    @Test
    fun aBlockedAccountsClosedBannerGivesWayToThePromo() {
        val live = openLive(blocked = true)
        assertTrue(idleUntil { (live.strip() as? BlockedCatfishFragment)?.view != null })

        live.strip()!!.click("Not now")
        // Closing the blocked banner lets the promo strip follow it within the same screen.
        assertTrue(idleUntil { live.promo() is TvCatfishBanner.Promo.SuperPowerPlus })
    }
}
