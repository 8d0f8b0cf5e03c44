package com.ixdezo.tv.ui.live.control

import android.view.KeyEvent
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
import live.allViews
import live.find
import live.idleUntil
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
    fun theOpenedScreenShowsItsControlsAndTheEpgButtonOpensTheGrid() {
        val (live, player) = openLive()
        val panel = glue(player).requireView()
        val name = player.viewModel.channel.value!!.name
        assertTrue(idleUntil { name in texts(panel) })
        val epg = panel.findViewById<View>(R.id.epg_btn)!!
        assertEquals(View.VISIBLE, epg.visibility)
        assertTrue(epg.isShown)

        // A key the picture does not take brings the panel's focus to its EPG button; centre clicks it.
        live.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_INFO))
        assertTrue(epg.isFocused)
        live.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        live.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        assertTrue(idleUntil { player.childFragmentManager.findFragmentById(R.id.live_feature_container) is EPGGridFragment })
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

    /** The panel's settings button opens the player's settings over the picture: a speed chosen plays on the live player; Back closes them. */
    @Test
    fun theSettingsButtonOpensThePlayersSettingsWhoseChoicePlaysOnTheLivePlayer() {
        val (live, player) = openLive()
        val panel = glue(player).requireView()
        assertTrue(idleUntil { player.viewModel.channel.value!!.name in texts(panel) })
        panel.findViewById<View>(R.id.settings_btn)!!.performClick()
        val settings = { player.childFragmentManager.findFragmentById(R.id.live_feature_container) as? SettingsPagerFragment }
        assertTrue(idleUntil { settings()?.view?.let { find(it, "Playback speed") } != null })
        // The focused row opens its column (until it has, focus moves to another row and back, so the row hears a focus change again).
        assertTrue(idleUntil {
            val speed = row(find(settings()!!.requireView(), "Playback speed"))
            ("1.5x" in texts(settings()!!.requireView())).also { if (!it) { allViews(settings()!!.requireView()).first { v -> v.isFocusable && v !== speed }.requestFocus(); speed.requestFocus() } }
        })
        row(find(settings()!!.requireView(), "1.5x")).apply { requestFocus(); performClick() }
        assertTrue(idleUntil { component.liveGraph.playerEngine.player?.playbackSpeed == 1.5f })

        live.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { settings() == null })
    }

    private fun row(text: View?): View = generateSequence(text) { it.parent as? View }.first { it.isFocusable }
}
