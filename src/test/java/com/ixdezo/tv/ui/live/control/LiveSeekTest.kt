/*
 * Checks left and right seeking inside a programme played from its start. startOver signs in,
 * opens lc-1 live, asks the navigator for a start-over of a one-hour programme that began some
 * minutes ago, and waits for the catchup URL that carries that start. Keys go through a helper
 * that presses back first. Results are read from the engine's current playable: its URL, its
 * lastPositionSec and its identity. The asserted positions fit a 30-second seek step.
 */
package com.ixdezo.tv.ui.live.control

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixdezo.tv.R
import app.player.PlayerAction
import com.brimetec.domain.navigation.AssetId
import com.brimetec.domain.navigation.GroupId
import com.ixdezo.android.domain.model.content.preview.AssetPreview.PurchaseState
import com.ixdezo.android.domain.model.live.epg.CatchupState
import com.ixdezo.android.domain.model.live.epg.ProgramId
import com.ixdezo.tv.App
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.live.LivePlaybackActivity
import com.ixdezo.tv.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import live.LiveBackendRule
import live.idleUntil
import live.press
import navigation.router.LivePlaybackData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.oneplusone.player.ui.tv.domain.model.live.ChannelAdditionalInfo
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel

/** Seeking with the remote in a programme on air played from its start, through the live seek controller. */
@RunWith(RobolectricTestRunner::class)
class LiveSeekTest {
    @get:Rule
    val backend = LiveBackendRule()

    init {
        // Nothing stands over the picture: no promo strip, no vote screen (the remote config's file turns both on).
        FirebaseRemoteConfig.getInstance().stored["promo_catfish_locked_up_period_map"] = "{}"
        FirebaseRemoteConfig.getInstance().stored["feature_voting_enabled"] = "false"
    }
    private val component = (RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent
    /**
     * A getter, so each read sees the engine the live graph holds at that moment.
     */
    private val player get() = component.liveGraph.playerEngine

    /** The live player on lc-1, playing from its start the programme on air that began minutesAgo. */
    private fun startOver(minutesAgo: Long, archive: Boolean = true): Pair<LivePlaybackActivity, Long> {
        runBlocking { component.data.loginRepository.loginByContract("100200300", "secret") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        component.mainGraph.globalRouter.playLive(LivePlaybackData(AssetId("lc-1"), GroupId("cg-channels"), ""), null, null)
        val live = Robolectric.buildActivity(LivePlaybackActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertTrue(idleUntil { player.currentPlayable?.url?.endsWith("/stream/lc-1/live.m3u8") == true })
        // The start lies minutesAgo before the wall clock; for example, minutesAgo = 10 puts now
        // 600 s into the programme, which ends an hour after its start.
        val start = System.currentTimeMillis() - minutesAgo * 60_000
        // The second argument is the archive flag that the no-archive test turns off; the channel
        // is marked available to buy.
        val channel = ChannelAdditionalInfo("lc-1", archive, false, "cg-channels", PurchaseState.AVAILABLE, false)
        // The programme is 3600 s long and marked IN_LIVE, so it is the one on air.
        val program = ProgramUiModel(ProgramId("p-1", start), 3600, start, start + 3_600_000, "Morning News", "", CatchupState.IN_LIVE, channel)
        component.mainGraph.livePlaybackNavigator.openPlayerSettings(PlayerAction.PlayStartOver(program))
        // The start-over stream is recognised by its start query, which must equal the computed
        // start in milliseconds.
        assertTrue(idleUntil { player.currentPlayable?.url?.endsWith("catchup.m3u8?start=$start") == true })
        // start is returned so tests can check the catchup URL again after seeking.
        return live to start
    }

    /** Back leaves the picture alone (the panel hidden), whose left and right seek (and bring the panel back). */
    private fun LivePlaybackActivity.press(keyCode: Int) = press(this, KeyEvent.KEYCODE_BACK, keyCode)

    @Test
    fun seekingPastNowGoesBackToLive() {
        // With one minute elapsed, three 30-second steps forward reach 90 s, past now, so playback
        // switches back to the live stream.
        val (live, _) = startOver(minutesAgo = 1)
        val title = live.findViewById<TextView>(R.id.live_program_title)!!
        assertEquals("Morning News", title.text.toString())
        repeat(3) { live.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        assertTrue(idleUntil { player.currentPlayable?.url?.endsWith("/stream/lc-1/live.m3u8") == true })
        // Once back on live, the programme title is hidden.
        assertEquals(View.GONE, title.visibility)
    }

    @Test
    fun seekingBackPlaysTheProgrammeFromThatMoment() {
        val (live, start) = startOver(minutesAgo = 10)
        // Two right presses take the position to 60 s, still well behind now at 600 s.
        live.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        live.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        // Forward within the programme, behind now: the player itself seeks.
        assertEquals(0L, player.currentPlayable!!.lastPositionSec)
        // Left from 60 s lands at 30 s; this seek is carried by the playable, whose
        // lastPositionSec becomes 30 while the URL keeps the same start.
        live.press(KeyEvent.KEYCODE_DPAD_LEFT)
        assertTrue(idleUntil { player.currentPlayable?.lastPositionSec == 30L })
        assertTrue(player.currentPlayable!!.url.endsWith("catchup.m3u8?start=$start"))
    }

    @Test
    fun thePanelsStartOverButtonPlaysTheProgrammeFromItsStartAndItsLiveButtonGoesBackToLive() {
        val (live, start) = startOver(minutesAgo = 10)
        // As above, 60 s forward and then back to 30 s, which gives the start-over button a
        // position to reset.
        repeat(2) { live.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        live.press(KeyEvent.KEYCODE_DPAD_LEFT)
        assertTrue(idleUntil { player.currentPlayable?.lastPositionSec == 30L })
        val panel = live.findViewById<View>(R.id.live_control_glue)!!
        // performClick bypasses focus and keys; the button brings lastPositionSec back to 0 on the
        // same catchup URL.
        panel.findViewById<View>(R.id.start_over_btn)!!.performClick()
        assertTrue(idleUntil { player.currentPlayable?.lastPositionSec == 0L })
        assertTrue(player.currentPlayable!!.url.endsWith("catchup.m3u8?start=$start"))
        // live_btn leaves the catchup stream for the channel's live URL.
        panel.findViewById<View>(R.id.live_btn)!!.performClick()
        assertTrue(idleUntil { player.currentPlayable?.url?.endsWith("/stream/lc-1/live.m3u8") == true })
    }

    @Test
    fun onAChannelWithoutArchiveTheSeekStaysInThePlayer() {
        // With archive = false, the same presses must not replace the playable.
        val (live, start) = startOver(minutesAgo = 10, archive = false)
        // Kept so it can be compared by identity after the presses.
        val playing = player.currentPlayable
        repeat(2) { live.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        live.press(KeyEvent.KEYCODE_DPAD_LEFT)
        // === shows that the playable object was not replaced.
        assertTrue(playing === player.currentPlayable)
        // The panel shown and hidden at each press lets a few frames' time pass.
        assertEquals(30_000.0, player.player!!.currentPosition.toDouble(), 500.0)
        assertEquals(0L, player.currentPlayable!!.lastPositionSec)
        assertTrue(player.currentPlayable!!.url.endsWith("catchup.m3u8?start=$start"))
    }
}
