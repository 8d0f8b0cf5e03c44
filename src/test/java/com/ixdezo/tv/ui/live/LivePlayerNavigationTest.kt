package com.ixdezo.tv.ui.live

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.ixdezo.android.domain.model.content.preview.AssetPreview.PurchaseState
import com.brimetec.domain.navigation.AssetId
import com.brimetec.domain.navigation.GroupId
import com.ixdezo.tv.App
import com.ixdezo.tv.R
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.live.fragment.LivePlaybackFragment
import com.ixdezo.tv.ui.live.new_epg.detail.EpgProgramDetailsFragment
import com.ixdezo.tv.ui.live.new_epg.detail.ProgramDetailsViewModel
import com.ixdezo.tv.ui.main.MainActivity
import io.reactivex.schedulers.Schedulers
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
import tv.oneplusone.player.ui.tv.domain.model.live.ChannelAdditionalInfo
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramDetailOpenData

/** What the live player's navigator opens over the picture: a programme's details. */
@RunWith(RobolectricTestRunner::class)
class LivePlayerNavigationTest {
    /** The programmes are stored in the app's database, which is written off the main thread. */
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)
    private val app = RuntimeEnvironment.getApplication() as App
    private val component = app.generatedComponent() as AppComponent

    private fun awaitMain(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        }
    }

    /** Signed in, the main screen up, live TV opened on a channel through the app's router. */
    private fun openLive(): LivePlaybackActivity {
        runBlocking { component.data.loginRepository.loginByContract("100200300", "secret") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        component.mainGraph.globalRouter.playLive(LivePlaybackData(AssetId("lc-1"), GroupId("cg-channels"), "All channels"), null, null)
        return Robolectric.buildActivity(LivePlaybackActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun aProgrammesDetailsOpenOverThePictureAndPlayItFromTheArchive() {
        val now = System.currentTimeMillis().toString()
        val program = component.data.liveRepository.fetchEpg("lc-1", now, now).subscribeOn(Schedulers.io()).blockingGet()
            .epgItems.first().programList!!.first()
        val live = openLive()

        val channel = ChannelAdditionalInfo("lc-1", true, false, "cg-channels", PurchaseState.AVAILABLE, false)
        component.mainGraph.livePlaybackNavigator.navigateToProgramDetail(ProgramDetailOpenData(program.id, channel))
        val player = live.supportFragmentManager.fragments.single() as LivePlaybackFragment
        fun details() = player.childFragmentManager.findFragmentById(R.id.live_feature_container) as? EpgProgramDetailsFragment
        awaitMain { details()?.let { ViewModelProvider(it)[ProgramDetailsViewModel::class.java].details.value } != null }

        val detailsModel = ViewModelProvider(details()!!)[ProgramDetailsViewModel::class.java]
        assertEquals("Morning News", detailsModel.details.value!!.title)

        // Its play button plays the channel from the archive at the programme's start, and the details close.
        detailsModel.onCatchupClicked()
        awaitMain { component.liveGraph.playerEngine.currentPlayable?.url?.contains("catchup") == true }
        assertTrue(component.liveGraph.playerEngine.currentPlayable!!.url.endsWith("/stream/lc-1/catchup.m3u8?start=${program.start}"))
        assertEquals(null, details())
    }
}
