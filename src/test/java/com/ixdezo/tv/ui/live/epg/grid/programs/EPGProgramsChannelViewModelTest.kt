package com.ixdezo.tv.ui.live.epg.grid.programs

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.ixdezo.android.domain.model.content.preview.AssetPreview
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

    @Test
    fun todaysProgrammesAreListedBetweenPaddingPointingAtTheOneOnAir() {
        val component = (RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent
        val viewModel = component.createHiltViewModel(EPGProgramsChannelViewModel::class.java, SavedStateHandle()) as EPGProgramsChannelViewModel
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
}
