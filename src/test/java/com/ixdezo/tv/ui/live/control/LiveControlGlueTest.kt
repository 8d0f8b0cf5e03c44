package com.ixdezo.tv.ui.live.control

import android.view.KeyEvent
import android.widget.TextView
import android.view.View
import com.brimetec.domain.navigation.AssetId
import com.brimetec.domain.navigation.GroupId
import app.settings.ui.SettingsPagerFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixdezo.tv.App
import com.ixdezo.tv.R
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.live.LivePlaybackActivity
import com.ixdezo.tv.ui.live.fragment.LivePlaybackFragment
import com.ixdezo.tv.ui.live.new_epg.grid.EPGGridFragment
import com.ixdezo.tv.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import live.LiveBackendRule
import live.idleUntil
import live.press
import live.texts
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

/** The live control panel (LiveControlGlueFragment) over the picture, as the live screen hosts it. */
@RunWith(RobolectricTestRunner::class)
class LiveControlGlueTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    init {
        // Nothing stands over the picture: no promo strip, no vote screen (the remote config's file turns both on).
        FirebaseRemoteConfig.getInstance().stored["promo_catfish_locked_up_period_map"] = "{}"
        FirebaseRemoteConfig.getInstance().stored["feature_voting_enabled"] = "false"
    }
    private val component = (RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent

    private fun openLive(): Pair<LivePlaybackActivity, LivePlaybackFragment> {
        runBlocking { component.data.loginRepository.loginByContract("100200300", "secret") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        component.mainGraph.globalRouter.playLive(LivePlaybackData(AssetId("lc-1"), GroupId("cg-channels"), ""), null, null)
        val live = Robolectric.buildActivity(LivePlaybackActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val player = live.supportFragmentManager.fragments.single() as LivePlaybackFragment
        assertTrue(idleUntil { player.viewModel.channel.value != null })
        return live to player
    }

    private fun glue(player: LivePlaybackFragment) = player.childFragmentManager.findFragmentById(R.id.live_control_glue) as LiveControlGlueFragment

    @Test
    fun theOpenedScreenShowsItsControlsWithTheProgrammeOnAirAndTheEpgButtonOpensTheGrid() {
        val (live, player) = openLive()
        val panel = glue(player).requireView()
        val name = player.viewModel.channel.value!!.name
        // The channel's programme on air and the one after it, as the backend's guide has them.
        val onAir = component.data.wildfireNetworkService.requestCurrentPrograms(listOf("lc-1")).blockingGet().single()
        val now = System.currentTimeMillis()
        val next = component.data.wildfireNetworkService.requestEpg("lc-1", "$now", "${now + 86_400_000}").blockingGet()
            .epgItems.flatMap { it.programList.orEmpty() }.first { it.start == onAir.finish }.title
        assertTrue(idleUntil { name in texts(panel) && panel.findViewById<TextView>(R.id.tv_show_now)!!.text.isNotEmpty() })
        assertEquals(onAir.title, panel.findViewById<TextView>(R.id.tv_show_now)!!.text.toString())
        assertEquals(next, panel.findViewById<TextView>(R.id.tv_show_next)!!.text.toString())
        val epg = panel.findViewById<View>(R.id.epg_btn)!!
        assertTrue(epg.isShown)

        // The shown panel has the focus on its EPG button; centre presses it.
        assertTrue(epg.isFocused)
        press(live, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { player.childFragmentManager.findFragmentById(R.id.live_feature_container) is EPGGridFragment })
    }

    /** Live, left of the EPG button is start over: it plays the programme on air from its start; left of it live goes back to live. */
    @Test
    fun theStartOverButtonPlaysTheProgrammeOnAirFromItsStartAndTheLiveButtonGoesBackToLive() {
        val (live, player) = openLive()
        val panel = glue(player).requireView()
        val engine = component.liveGraph.playerEngine
        val onAir = component.data.wildfireNetworkService.requestCurrentPrograms(listOf("lc-1")).blockingGet().single()
        assertTrue(idleUntil { panel.findViewById<TextView>(R.id.tv_show_now)!!.text.isNotEmpty() && engine.currentPlayable?.url?.endsWith("/live.m3u8") == true })
        press(live, KeyEvent.KEYCODE_DPAD_LEFT)
        assertTrue(panel.findViewById<View>(R.id.start_over_btn)!!.isFocused)
        press(live, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { engine.currentPlayable?.url?.endsWith("/stream/lc-1/catchup.m3u8?start=${onAir.start}") == true })
        press(live, KeyEvent.KEYCODE_DPAD_LEFT)
        // Played from its start, the programme is behind now: the panel offers live.
        assertTrue(panel.findViewById<View>(R.id.live_btn)!!.isFocused)
        press(live, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { engine.currentPlayable?.url?.endsWith("/stream/lc-1/live.m3u8") == true })
    }

    /** Back hides the panel (the picture alone); a side key brings it back with the focus, and right moves it to the next button. */
    @Test
    fun backHidesThePanelAndASideKeyBringsItBackWhereTheArrowsMoveAmongItsButtons() {
        val (live, player) = openLive()
        val panel = glue(player)
        press(live, KeyEvent.KEYCODE_BACK)
        assertFalse(panel.isControlsShown())
        assertFalse(live.isFinishing)
        press(live, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(panel.isControlsShown())
        assertTrue(panel.requireView().findViewById<View>(R.id.epg_btn)!!.isFocused)
        press(live, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(panel.requireView().findViewById<View>(R.id.favourites_btn)!!.isFocused)
        press(live, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK)
        assertTrue(live.isFinishing)
    }

    /** The favourites button takes the channel out of the favourites (lc-1 is one in the backend's data) and puts it back. */
    @Test
    fun theFavouritesButtonRemovesTheChannelFromTheFavouritesAndAddsItAgain() {
        val (live, player) = openLive()
        val favourites = glue(player).requireView().findViewById<TextView>(R.id.favourites_btn)!!
        fun favourite() = component.data.wildfireNetworkService.requestNewAssetsByContentGroup("FAVORITES", 0, 20, null).blockingGet().any { it.id == "lc-1" }
        assertTrue(idleUntil { favourites.text.toString() == live.getString(R.string.remove_from_favorites) })
        press(live, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(favourites.isFocused)
        press(live, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { favourites.text.toString() == live.getString(R.string.add_to_favorite) })
        assertFalse(favourite())
        press(live, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { favourites.text.toString() == live.getString(R.string.remove_from_favorites) })
        assertTrue(favourite())
    }

    @Test
    fun afterASeekTheLiveButtonShowsOnlyOffTheLiveEdgeAndTheRecordIconFrom48Seconds() {
        val glue = glue(openLive().second)
        val liveButton = glue.requireView().findViewById<View>(R.id.live_btn)!!
        val now = System.currentTimeMillis()

        glue.updateControlAfterProgressSeek(currentTime = now, playerPosition = now - 500)
        assertFalse(glue.recordVisible)
        assertEquals(View.GONE, liveButton.visibility)
        assertTrue(glue.isBackToLiveIndicatorHidden())

        glue.updateControlAfterProgressSeek(currentTime = now, playerPosition = 48_000)
        assertTrue(glue.recordVisible)
        assertEquals(View.VISIBLE, liveButton.visibility)
        assertFalse(glue.isBackToLiveIndicatorHidden())

        glue.updateControlAfterProgressSeek(currentTime = now, playerPosition = 47_999)
        assertFalse(glue.recordVisible)
        assertEquals(View.GONE, liveButton.visibility)
    }

    /** The panel's settings button opens the player's settings over the picture, the types focused; Up reaches the close button,
     * Right from it the focused type's values, and a speed chosen with the keys plays on the live player; Back closes them. */
    @Test
    fun theSettingsButtonOpensThePlayersSettingsWhoseChoicePlaysOnTheLivePlayer() {
        val (live, player) = openLive()
        val panel = glue(player).requireView()
        // The channel and its programme on air shown, right twice from the EPG button: settings.
        assertTrue(idleUntil { player.viewModel.channel.value!!.name in texts(panel) && panel.findViewById<TextView>(R.id.tv_show_now)!!.text.isNotEmpty() })
        assertTrue(idleUntil { panel.findViewById<View>(R.id.epg_btn)!!.isFocused })
        press(live, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(panel.findViewById<View>(R.id.settings_btn)!!.isFocused)
        press(live, KeyEvent.KEYCODE_DPAD_CENTER)
        val settings = { player.childFragmentManager.findFragmentById(R.id.live_feature_container) as? SettingsPagerFragment }
        val focused = { texts(live.window.decorView.findFocus()!!) }
        assertTrue(idleUntil { settings()?.view?.let { "1.5x" in texts(it) } == true && focused() == listOf("Playback speed") })
        press(live, KeyEvent.KEYCODE_DPAD_UP)
        assertEquals(R.id.settings_pager_close, live.window.decorView.findFocus()!!.id)
        press(live, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(listOf("Normal"), focused())
        press(live, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { component.liveGraph.playerEngine.player?.playbackSpeed == 1.5f })

        live.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { settings() == null })
    }
}
