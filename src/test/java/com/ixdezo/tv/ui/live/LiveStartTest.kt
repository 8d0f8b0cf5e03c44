package com.ixdezo.tv.ui.live

import android.os.Looper
import android.widget.TextView
import com.brimetec.domain.navigation.AssetId
import com.brimetec.domain.navigation.GroupId
import com.ixdezo.tv.App
import com.ixdezo.tv.R
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.main.MainActivity
import live.LiveBackendRule
import navigation.router.LivePlaybackData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Live TV opened through the app's global router, from the main screen, plays the channel asked for:
 * its name shows and its stream plays. */
@RunWith(RobolectricTestRunner::class)
class LiveStartTest {
    @get:Rule
    val backend = LiveBackendRule()

    @Test
    fun theRouterOpensTheLivePlayerOnTheChannelFromTheBackend() {
        val component = (RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent
        runBlocking { component.data.loginRepository.loginByContract("100200300", "secret") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        component.mainGraph.globalRouter.playLive(LivePlaybackData(AssetId("lc-1"), GroupId("cg-channels"), "All channels"), null, null)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(LivePlaybackActivity::class.java.name, intent.component?.className)

        val live = Robolectric.buildActivity(LivePlaybackActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("News 24", live.findViewById<TextView>(R.id.live_channel_title)?.text.toString())
        val player = component.liveGraph.playerEngine
        assertTrue(player.currentPlayable!!.url.endsWith("/stream/lc-1/live.m3u8"))
        assertTrue(player.player!!.playWhenReady)
    }
}
