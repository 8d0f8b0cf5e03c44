package com.ixdezo.tv.ui.live.epg.grid.programs

import android.os.Looper
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import app.player.PlayerAction
import com.ixdezo.android.domain.model.content.preview.AssetPreview
import com.ixdezo.android.domain.model.content.preview.AssetPreview.PurchaseState
import com.ixdezo.android.domain.model.live.epg.ProgramId
import epg.ui.ProgramUiMapper
import tv.oneplusone.player.core.error.PlayerError
import com.ixdezo.tv.App
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ProgramBasePreview.EmptyProgramPreview
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ProgramBasePreview.ProgramPreview
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ProgramDaysPreview.TodayPreview
import live.LiveBackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.oneplusone.player.ui.tv.domain.model.live.ChannelAdditionalInfo

/** The EPG's programme column, made by the app's component, lists a channel's programmes from the backend. */
@RunWith(RobolectricTestRunner::class)
class EPGProgramsChannelViewModelTest {
    /** The programmes are stored in the app's database, which is written off the main thread. */
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    private val component = (RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent
    private val viewModel by lazy { component.createHiltViewModel(EPGProgramsChannelViewModel::class.java, SavedStateHandle()) as EPGProgramsChannelViewModel }

    @Test
    fun todaysProgrammesAreListedBetweenPaddingPointingAtTheOneOnAir() {
        val channel = ChannelAdditionalInfo("lc-1", true, false, "cg-channels", AssetPreview.PurchaseState.AVAILABLE, false)

        viewModel.requestPrograms(ProgramRequestData(channel, "cg-channels", 0, 0))
        repeat(200) { if (viewModel.getProgramsLiveData().value == null) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle() } }

        val response = viewModel.getProgramsLiveData().value!!
        val items = response.listProgram
        assertEquals(List(2) { EmptyProgramPreview }, items.take(2))
        assertEquals(List(2) { EmptyProgramPreview }, items.takeLast(2))
        val programs = items.filterIsInstance<ProgramPreview>()
        assertEquals("Morning News", programs.first().title)
        val onAir = items[response.indexCurrentProgram] as ProgramPreview
        val now = System.currentTimeMillis()
        assertTrue(onAir.start <= now && now < onAir.finish)
        assertTrue(viewModel.getDaysLiveData().value!!.single { it is TodayPreview }.isSelected)
    }

    private val hour = 3_600_000L
    private val now = System.currentTimeMillis()

    private fun program(start: Long, catchup: Boolean = true, virtual: Boolean = false, state: PurchaseState = PurchaseState.AVAILABLE) =
        ProgramPreview(
            assetId = ProgramId("p$start", start), contentGroupId = "cg-channels", start = start, finish = start + hour,
            duration = 3600, formattedTime = "", formattedDate = "",
            channelAdditionalInfo = ChannelAdditionalInfo("lc-1", catchup, virtual, "cg-channels", state, false),
        )

    /** What a click on a programme asks the player for, by its times, the channel's archive and purchase, and what plays. */
    private fun clicked(program: ProgramPreview): Any? {
        val events = mutableListOf<PlayerAction>()
        val observer = Observer<PlayerAction> { events += it }
        viewModel.getEventLiveData().observeForever(observer)
        events.clear()
        viewModel.errorEvents.value = null
        viewModel.onProgramClicked(program)
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.getEventLiveData().removeObserver(observer)
        return events.singleOrNull()?.javaClass ?: viewModel.errorEvents.value?.javaClass
    }

    @Test
    fun aClickedProgrammePlaysFromTheArchiveFromItsStartOrIsRefused() {
        assertEquals(PlayerAction.PlayCatchUp::class.java, clicked(program(now - 2 * hour)))
        assertEquals(PlayerAction.PlayStartOver::class.java, clicked(program(now - hour / 2)))
        // A future programme, or a past one on a channel without an archive, cannot be played.
        assertEquals(PlayerError.PlayCatchUp::class.java, clicked(program(now + hour)))
        assertEquals(PlayerError.PlayCatchUp::class.java, clicked(program(now - 2 * hour, catchup = false)))
        // A virtual channel's archive is always open; a channel not bought goes to the archive even on air.
        assertEquals(PlayerAction.PlayCatchUp::class.java, clicked(program(now + hour, catchup = false, virtual = true)))
        assertEquals(PlayerAction.PlayCatchUp::class.java, clicked(program(now - hour / 2, state = PurchaseState.BLOCKED)))
    }

    @Test
    fun theProgrammePlayingNowOnlyClosesTheGuide() {
        val playing = program(now - hour / 2)
        component.liveGraph.liveProgramState.updateProgram(ProgramUiMapper().previewToUiModel(playing))

        assertEquals(PlayerAction.HideEPGGrid::class.java, clicked(playing))
    }
}
