/*
 * Drives the live player's remote keys end to end under Robolectric. Each test signs in, opens the
 * main screen, routes to a live channel and builds the live activity from the intent the main
 * screen started. It then dispatches key events and waits on the player's stream URL or the texts
 * on screen. Keys are checked both by dispatchKeyEvent's consumed flag and by what the screen and
 * player show afterwards. Remote config values are written in the init block before the component
 * is fetched.
 */
package com.ixdezo.tv.ui.live.control

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.brimetec.domain.navigation.AssetId
import com.brimetec.domain.navigation.GroupId
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixdezo.tv.App
import com.ixdezo.tv.R
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.live.LivePlaybackActivity
import com.ixdezo.tv.ui.live.age_verification.VerificationAge21CatfishFragment
import com.ixdezo.tv.ui.live.fragment.LivePlaybackFragment
import com.ixdezo.tv.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import live.LiveBackendRule
import live.idleUntil
import live.press
import navigation.router.LivePlaybackData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The remote's hot keys on the live picture, through LiveHotKeyInterceptor as the live graph gives it to the player. */
@RunWith(RobolectricTestRunner::class)
class LiveHotKeysTest {
    /**
     * A new backend rule is built for each test instance; as a property initializer it runs before
     * the init block below, which in turn runs before component is read.
     */
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    init {
        // Nothing stands over the picture: no promo strip, no vote screen (the remote config's file turns both on).
        FirebaseRemoteConfig.getInstance().stored["promo_catfish_locked_up_period_map"] = "{}"
        FirebaseRemoteConfig.getInstance().stored["feature_voting_enabled"] = "false"
    }
    /**
     * The application's generated component; the tests reach repositories, routers and graphs
     * through it rather than through the UI.
     */
    private val component = (RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent
    /**
     * A getter, so every read fetches the engine the live graph holds at that moment instead of
     * one captured when the test was constructed.
     */
    private val player get() = component.liveGraph.playerEngine

    /**
     * Order matters here: sign in first, then set up a main activity for the router to start from,
     * then call the router, whose started intent is taken with nextStartedActivity to build the
     * live activity.
     */
    private fun openLive(channel: String, group: String): LivePlaybackActivity {
        // Blocks until the suspending login finishes, so the session exists before any screen
        // loads.
        runBlocking { component.data.loginRepository.loginByContract("100200300", "secret") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        component.mainGraph.globalRouter.playLive(LivePlaybackData(AssetId(channel), GroupId(group), ""), null, null)
        return Robolectric.buildActivity(LivePlaybackActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /**
     * Sends only ACTION_DOWN and returns dispatchKeyEvent's result, true when some handler
     * consumed the key; tests assert on it to tell taken keys from ignored ones.
     */
    private fun LivePlaybackActivity.press(keyCode: Int) = dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
    private fun LivePlaybackActivity.text(id: Int) = findViewById<TextView>(id)!!
    /**
     * False while nothing plays, because a null URL compares unequal to true; for example, lc-3
     * matches only a URL ending in /stream/lc-3/live.m3u8.
     */
    private fun playing(channel: String) = player.currentPlayable?.url?.endsWith("/stream/$channel/live.m3u8") == true

    @Test
    fun channelKeysSelectTheNextAndPreviousChannelOfTheGroupRoundItsEnds() {
        val live = openLive("lc-1", "cg-channels")
        assertTrue(idleUntil { playing("lc-1") })

        // From lc-1, channel-down lands on lc-3 and channel-up comes back to lc-1, so the move
        // goes round the group's ends rather than stopping at them.
        assertTrue(live.press(KeyEvent.KEYCODE_CHANNEL_DOWN))
        assertTrue(idleUntil { playing("lc-3") })
        assertEquals("Kids Fun", live.text(R.id.live_channel_title).text.toString())

        live.press(KeyEvent.KEYCODE_CHANNEL_UP)
        assertTrue(idleUntil { playing("lc-1") })
        // Sport One's stream is not bought: the channel is selected, its stream refused.
        live.press(KeyEvent.KEYCODE_DPAD_UP)
        // The test waits on the title rather than on playing(), because no stream ever starts for
        // this channel.
        assertTrue(idleUntil { live.text(R.id.live_channel_title).text.toString() == "Sport One" })
    }

    @Test
    fun aTypedNumberShowsAndAfterAPauseItsChannelPlays() {
        val live = openLive("lc-1", "cg-channels")
        assertTrue(idleUntil { playing("lc-1") })
        live.press(KeyEvent.KEYCODE_3)
        // One idle pass lets the posted UI update show the typed digit before the pause runs out.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("3", live.text(R.id.live_zapping_number).text.toString())
        assertEquals(View.VISIBLE, live.text(R.id.live_zapping_number).visibility)

        // Two seconds of looper time commits the typed number: the overlay hides and channel 3,
        // lc-3, starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.GONE, live.text(R.id.live_zapping_number).visibility)
        assertTrue(idleUntil { playing("lc-3") })
        assertEquals("Kids Fun", live.text(R.id.live_channel_title).text.toString())
    }

    @Test
    fun theNumberOfAProtectedChannelSelectsItBehindItsAgeBannerWhoseContinuePlaysIt() {
        val live = openLive("lc-1", "cg-channels")
        // Waiting for the now-playing text as well makes the later empty-text check meaningful,
        // since the panel was filled before the switch.
        assertTrue(idleUntil { playing("lc-1") && live.text(R.id.tv_show_now).text.isNotEmpty() })
        // What signing in runs: the automatic 21+ confirmation leaves Olena's verified age (18, under 21) as it is.
        component.authGraph.authSuccessUseCase.onAuthSuccess().blockingGet()
        // Club 21 is in no group the TV area lists; its number finds it in the all-channels group. It has no programme: the panel shows none.
        live.press(KeyEvent.KEYCODE_4)
        // The pause commits digit 4, which selects lc-4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(idleUntil { live.text(R.id.live_channel_title).text.toString() == "Club 21" })
        assertEquals(listOf("", ""), listOf(R.id.tv_show_now, R.id.tv_show_next).map { live.text(it).text.toString() })
        // single() fails the test unless the activity hosts exactly one fragment.
        val screen = live.supportFragmentManager.fragments.single() as LivePlaybackFragment
        assertTrue(idleUntil { screen.childFragmentManager.findFragmentById(R.id.live_catfish_container) is VerificationAge21CatfishFragment })
        // Continue (its clicks are debounced from the clock's start) confirms the age and the channel plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // This is the shared press helper from the live package, called with the activity, rather
        // than the local extension.
        press(live, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { playing("lc-4") })
        // The confirmation is stored on the active profile, so its verified age reads 21 after
        // Continue.
        assertEquals("21", component.data.profileManager.active.verifiedAge)
    }

    @Test
    fun digitsTypedInARowMakeOneNumber() {
        val live = openLive("lc-1", "cg-channels")
        live.press(KeyEvent.KEYCODE_1)
        // A numpad digit counts like a top-row digit: 1 followed by numpad 2 builds one number,
        // "12".
        live.press(KeyEvent.KEYCODE_NUMPAD_2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("12", live.text(R.id.live_zapping_number).text.toString())
    }

    @Test
    fun backShowsThePictureAloneWhereCentreKeepsItAndASideKeyBringsTheChannelNameBack() {
        val live = openLive("lc-1", "cg-channels")
        // Back goes through the shared press helper; the keys after it use the local extension.
        press(live, KeyEvent.KEYCODE_BACK)
        assertEquals(View.GONE, live.text(R.id.live_channel_title).visibility)
        live.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(View.GONE, live.text(R.id.live_channel_title).visibility)
        live.press(KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(View.VISIBLE, live.text(R.id.live_channel_title).visibility)
    }

    @Test
    fun thePauseKeyPausesThePictureAndPlayPauseResumesIt() {
        val live = openLive("lc-1", "cg-channels")
        assertTrue(idleUntil { playing("lc-1") })
        live.press(KeyEvent.KEYCODE_MEDIA_PAUSE)
        // player.player is the engine's underlying player; playWhenReady turns false when the
        // pause key is taken.
        assertFalse(player.player!!.playWhenReady)
        // Play/pause toggles, so after the pause key it resumes playback.
        live.press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        assertTrue(player.player!!.playWhenReady)
    }

    @Test
    fun whileTheAge21BannerStandsChannelKeysAreNotTaken() {
        // lc-4 is opened straight in its own group, cg-night, without the age-confirmation step
        // the protected-number test runs, and the banner comes up on opening.
        val live = openLive("lc-4", "cg-night")
        val screen = live.supportFragmentManager.fragments.single() as LivePlaybackFragment
        assertTrue(idleUntil { screen.childFragmentManager.findFragmentById(R.id.live_catfish_container) != null })
        // dispatchKeyEvent returns false: no handler takes the key while the banner fills the
        // catfish container.
        assertFalse(live.press(KeyEvent.KEYCODE_CHANNEL_UP))
        shadowOf(Looper.getMainLooper()).idle()
        // After the looper drains, the title still shows the protected channel.
        assertEquals("Club 21", live.text(R.id.live_channel_title).text.toString())
    }
}
