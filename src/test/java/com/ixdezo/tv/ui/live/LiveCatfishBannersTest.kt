/*
 * Checks the banners shown before a live channel plays. Each test signs in by contract, applies
 * optional profile changes, builds MainActivity and asks the global router to play a channel. It
 * then builds LivePlaybackActivity from the intent that main started. The banner is whatever sits
 * in live_catfish_container among LivePlaybackFragment's children. The player engine's
 * currentPlayable stays null while a banner stands and is set once the banner is answered. Tests
 * that write to remote config's stored map rely on the cleanup after each test.
 */
package com.ixdezo.tv.ui.live

import android.os.Looper
import androidx.fragment.app.Fragment
import com.brimetec.domain.navigation.AssetId
import com.brimetec.domain.navigation.GroupId
import com.commonWildfire.dto.profile.RegistrationStatus
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixdezo.tv.App
import com.ixdezo.tv.R
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.live.age_verification.VerificationAge21CatfishFragment
import com.ixdezo.tv.ui.live.blocked.BlockedCatfishFragment
import com.ixdezo.tv.ui.live.fragment.LivePlaybackFragment
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.profile.qr_code.dialog.AbstractQRCodeDialog
import kotlinx.coroutines.runBlocking
import live.LiveBackendRule
import live.find
import live.idleUntil
import live.texts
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The catfish banners that stand before a live channel: age 21 on a protected channel, and a blocked account's. */
@RunWith(RobolectricTestRunner::class)
class LiveCatfishBannersTest {
    @get:Rule
    val backend = LiveBackendRule()
    private val component = (RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent
    /**
     * A getter, so each read asks the live graph for its player engine at that moment.
     */
    private val player get() = component.liveGraph.playerEngine

    /**
     * getInstance returns a shared instance, so without this a value put into stored would reach
     * the next test.
     */
    @After
    fun clearConfig() = FirebaseRemoteConfig.getInstance().stored.clear()

    private fun openLive(channel: String, group: String, signedIn: () -> Unit = {}): LivePlaybackActivity {
        runBlocking { component.data.loginRepository.loginByContract("100200300", "secret") }
        // Runs after login but before MainActivity is built, so a changed profile status is
        // already in place when the live screen picks its banner.
        signedIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The router starts the live activity from main, and nextStartedActivity below takes that
        // intent.
        component.mainGraph.globalRouter.playLive(LivePlaybackData(AssetId(channel), GroupId(group), ""), null, null)
        return Robolectric.buildActivity(LivePlaybackActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /**
     * single() requires the live activity to hold exactly one fragment.
     */
    private fun LivePlaybackActivity.banner(): Fragment? = (supportFragmentManager.fragments.single() as LivePlaybackFragment)
        .childFragmentManager.findFragmentById(R.id.live_catfish_container)

    /** The button's click is debounced from the clock's start. */
    private fun Fragment.click(text: String) {
        // Moving the main looper's clock two seconds ahead puts the click outside the debounce
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The !! fails the test if no view shows the text.
        find(requireView(), text)!!.performClick()
    }

    @Test
    fun aProtectedChannelShowsTheAge21BannerAndPlaysOnceTheAgeIsConfirmed() {
        val live = openLive("lc-4", "cg-night")
        // The wait's result is not asserted here; the cast below fails if no banner appeared.
        idleUntil { live.banner()?.view != null }

        val banner = live.banner() as VerificationAge21CatfishFragment
        assertTrue(texts(banner.requireView()).containsAll(listOf("This channel is for viewers aged 21+", "Confirm that you are 21 or older to watch this channel.", "Not now")))
        // Nothing plays while the banner is up.
        assertNull(player.currentPlayable)

        banner.click("Continue")
        idleUntil { player.currentPlayable != null }
        // Confirming sets the active profile's verified age to "21".
        assertEquals("21", component.data.profileManager.active.verifiedAge)
        // The stream URL is expected to end in a path built from the channel id.
        assertTrue(player.currentPlayable!!.url.endsWith("/stream/lc-4/live.m3u8"))
        assertNull(live.banner())
    }

    @Test
    fun aBlockedAccountSeesItsBannerFirstAndOnceClosedItStaysAwayForItsPeriod() {
        // Remote config gives the blocked banner a period of one day.
        FirebaseRemoteConfig.getInstance().stored["promo_catfish_locked_up_period_map"] = """{"blocked":{"unit":"DAY","value":1}}"""
        // The profile is marked Blocked before the live screen opens.
        val live = openLive("lc-1", "cg-channels") { component.data.profileManager.active.status = RegistrationStatus.Blocked }
        idleUntil { live.banner()?.view != null }

        val banner = live.banner() as BlockedCatfishFragment
        assertTrue(texts(banner.requireView()).contains("Your account is blocked"))
        assertNull(player.currentPlayable)

        banner.click("Not now")
        idleUntil { player.currentPlayable != null }
        assertNull(live.banner())
        // Once closed, the use case offers no blocked banner again, because the one-day period has
        // not passed.
        assertNull(runBlocking { component.liveGraph.blockedCatfishBannerUseCase.getBlockedUserCatfishBanner() })
    }

    @Test
    fun aBlockedAccountAcceptingItsBannerIsOfferedTheTopUp() {
        FirebaseRemoteConfig.getInstance().stored["promo_catfish_locked_up_period_map"] = """{"blocked":{"unit":"DAY","value":1}}"""
        val live = openLive("lc-1", "cg-channels") { component.data.profileManager.active.status = RegistrationStatus.Blocked }
        idleUntil { live.banner()?.view != null }

        live.banner()!!.click("Continue")
        // Runs pending main-thread work so that the dialog's transaction is done before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle()
        // The local name shadows the player property; here it is the live fragment, not the
        // engine.
        val player = live.supportFragmentManager.fragments.single() as LivePlaybackFragment
        // Accepting the blocked banner leaves a QR code dialog under the tag "dialog" among the
        // fragment's children.
        assertTrue(player.childFragmentManager.findFragmentByTag("dialog") is AbstractQRCodeDialog)
    }
}
