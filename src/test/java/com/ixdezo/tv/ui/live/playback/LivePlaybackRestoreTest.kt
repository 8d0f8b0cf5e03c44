package com.ixdezo.tv.ui.live.playback

import android.os.Looper
import app.player.PlayerAction
import com.brimetec.domain.navigation.AssetId
import com.brimetec.domain.navigation.GroupId
import com.ixdezo.android.domain.model.content.preview.AssetPreview.PurchaseState
import com.ixdezo.android.domain.model.live.epg.ProgramId
import com.ixdezo.tv.App
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.live.LivePlaybackActivity
import com.ixdezo.tv.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import live.LiveBackendRule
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
import com.ixdezo.android.domain.model.live.epg.CatchupState
import tv.oneplusone.player.ui.tv.domain.model.live.ChannelAdditionalInfo
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel

/** The live player, stopped while a programme plays from the archive, plays it again from where it was when it comes back. */
@RunWith(RobolectricTestRunner::class)
class LivePlaybackRestoreTest {
    @get:Rule
    val backend = LiveBackendRule()
    private val component = (RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent

    @Test
    fun aCatchUpProgrammeStoppedIsPlayedAgainFromItsPositionOnReturn() {
        runBlocking { component.data.loginRepository.loginByContract("100200300", "secret") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        component.mainGraph.globalRouter.playLive(LivePlaybackData(AssetId("lc-1"), GroupId("cg-channels"), ""), null, null)
        val live = Robolectric.buildActivity(LivePlaybackActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()

        val start = System.currentTimeMillis() - 7_200_000
        val channel = ChannelAdditionalInfo("lc-1", true, false, "cg-channels", PurchaseState.AVAILABLE, false)
        val program = ProgramUiModel(ProgramId("p-1", start), 3600, start, start + 3_600_000, "Morning News", "", CatchupState.AVAILABLE, channel)
        component.mainGraph.livePlaybackNavigator.openSeasons(PlayerAction.PlayCatchUp(program))
        shadowOf(Looper.getMainLooper()).idle()
        val player = component.liveGraph.playerEngine
        assertTrue(player.currentPlayable!!.url.endsWith("/stream/lc-1/catchup.m3u8?start=$start"))
        player.player!!.seekTo(90_000)

        live.pause().stop()
        live.restart()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(player.currentPlayable!!.url.endsWith("/stream/lc-1/catchup.m3u8?start=$start"))
        assertEquals(90L, player.currentPlayable!!.lastPositionSec)
    }
}
