/*
 * Asks the programme column's view model for a channel's guide and sends it programme clicks. The
 * tests check the programme list and day rows it posts and the play events it emits. The first
 * test waits with idleUntil instead of draining the looper once. The item helper builds programmes
 * timed relative to now, so each click falls in the past, on air or in the future.
 */
package com.ixdezo.tv.ui.live.new_epg.grid.programs

import androidx.lifecycle.SavedStateHandle
import channellist.ChannelListItems.LineState
import channellist.ChannelListItems.ProgramItem.AvailableProgramItem
import channellist.ChannelListItems.ProgramItem.PlaceholderProgramItem
import channellist.ChannelListItems.Row
import com.ixdezo.android.domain.model.content.preview.AssetPreview.PurchaseState
import com.ixdezo.android.domain.model.live.epg.CatchupState
import com.ixdezo.android.domain.model.live.epg.ProgramId
import com.ixdezo.tv.App
import com.ixdezo.tv.di.AppComponent
import events.SwitcherEvents
import info.ChannelInfo
import live.LiveBackendRule
import live.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.oneplusone.player.ui.tv.domain.model.live.ChannelAdditionalInfo
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel

/** The new EPG's programme column, made by the app's component, lists a channel's programmes of the backend's guide by day. */
@RunWith(RobolectricTestRunner::class)
class EPGProgramsChannelViewModelTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    private val viewModel = ((RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent)
        .createHiltViewModel(EPGProgramsChannelViewModel::class.java, SavedStateHandle()) as EPGProgramsChannelViewModel

    @Test
    fun todaysProgrammesComeBetweenPlaceholdersUnderTheChannelsRowFocusedOnTheOneOnAir() {
        viewModel.requestProgram(ProgramItemRequest(ChannelInfo("lc-1", "One", null, "One", 1, "cg-channels"), "One", 0, 0))
        // The grid state is read once the channel rows are there.
        assertTrue(idleUntil { viewModel.channelLiveDataView.value != null })

        val state = viewModel.programGridLive.value!!
        // Two placeholders pad each end of the list around the eight programmes.
        assertEquals(List(2) { PlaceholderProgramItem }, state.list.take(2))
        assertEquals(List(2) { PlaceholderProgramItem }, state.list.takeLast(2))
        val programs = state.list.filterIsInstance<AvailableProgramItem>()
        assertEquals(8, programs.size)
        assertEquals(programs.sortedBy { it.startTime }, programs)
        assertEquals(LineState.BottomLineState, programs.first().lineState)
        // focusIndex indexes the whole list, placeholders included, not just the programmes.
        assertTrue((state.list[state.focusIndex] as AvailableProgramItem).isCurrent)
        val rows = viewModel.channelLiveDataView.value!!
        // Seven rows with today's at index 3; its span runs from the first programme's start to
        // the last one's end.
        assertEquals(7, rows.size)
        val today = rows[3] as Row.Channel
        assertEquals(programs.first().startTime to programs.last().endTime, today.startTime to today.endTime)
        assertEquals("lc-1", viewModel.selectedChannelId)
    }

    /**
     * The preview carries the channel's purchase state and catch-up NOT_AVAILABLE, so any other
     * catch-up state in an event was set by the click.
     */
    private fun item(start: Long, end: Long, purchase: PurchaseState = PurchaseState.AVAILABLE): AvailableProgramItem {
        val channel = ChannelAdditionalInfo("lc-1", true, false, "cg-channels", purchase, false)
        val program = ProgramUiModel(ProgramId("p", start), 0, start, end, "News", "", CatchupState.NOT_AVAILABLE, channel)
        return AvailableProgramItem("p", "lc-1", "News", "", start, end, "", program)
    }

    @Test
    fun aClickPlaysAFinishedProgrammeFromTheArchiveTheOneOnAirLiveAndNothingNotYetStarted() {
        val events = mutableListOf<SwitcherEvents>()
        // observeForever needs no lifecycle, so each event is caught as it is sent.
        viewModel.actionStream.observeForever { events += it }
        val now = System.currentTimeMillis()
        val hour = 3_600_000L

        // Ended an hour ago: archive. On air: live. Starting in an hour: no event.
        viewModel.onProgramClicked(item(now - 2 * hour, now - hour))
        viewModel.onProgramClicked(item(now - hour, now + hour))
        viewModel.onProgramClicked(item(now + hour, now + 2 * hour))
        // A channel not bought plays from the archive even while on air.
        viewModel.onProgramClicked(item(now - hour, now + hour, PurchaseState.BLOCKED))

        // Four clicks give three events, in click order; the programme not yet started sends
        // nothing.
        assertEquals(
            listOf(SwitcherEvents.PlayCatchup::class, SwitcherEvents.PlayLive::class, SwitcherEvents.PlayCatchup::class),
            events.map { it::class },
        )
        // The finished programme's event carries catch-up AVAILABLE, although the item was built
        // with NOT_AVAILABLE.
        assertEquals(CatchupState.AVAILABLE, (events[0] as SwitcherEvents.PlayCatchup).program!!.catchupState)
    }
}
