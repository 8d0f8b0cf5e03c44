/*
 * Drives the day switch's view model with a four-programme day and reads the index it posts for
 * the list to scroll to. The computation scheduler runs in place, so the search finishes inside
 * the call, and the main looper is drained before the posted value is read.
 */
package com.ixdezo.tv.ui.live.new_epg.grid.days

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import channellist.ChannelListItems.ChannelProgram
import channellist.ChannelListItems.ProgramItem.AvailableProgramItem
import com.ixdezo.tv.App
import com.ixdezo.tv.di.AppComponent
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The new EPG's day switch: the programme list scrolls to the programme the switch landed on. */
@RunWith(RobolectricTestRunner::class)
class EPGDaysProgramViewModelTest {
    private val component = (RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent
    private val viewModel = component.createHiltViewModel(EPGDaysProgramViewModel::class.java, SavedStateHandle()) as EPGDaysProgramViewModel
    /**
     * Four back-to-back programmes: 0–100, 100–200, 200–300 and 300–400.
     */
    private val day = (0L..3L).map { ChannelProgram(it * 100, it * 100 + 100) }

    init {
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun switchTo(start: Long, end: Long) {
        viewModel.plusOrMinusDayCallback(AvailableProgramItem("p", "lc-1", "News", "", start, end, "", null), day)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aProgrammeSharingOnlyItsEndIsFoundButTheFirstTwoAreNeverPosted() {
        // This matches index 1 exactly, yet nothing is posted.
        switchTo(100, 200)
        assertNull(viewModel.liveData.value)

        // This starts at 250, inside index 2, and shares only its end at 300 with it; index 2 is
        // posted.
        switchTo(250, 300)
        assertEquals(2, viewModel.liveData.value)
    }
}
