/*
 * Checks the EPG's rules directly, with no backend. It covers the catchup state a resolver gives a
 * programme's times, a preview's progress percentage, a parcel round trip of a scroll position,
 * and how LiveProgramState matches a programme. Times are built from the wall clock and an hour in
 * milliseconds, and the plain Android Application keeps the app's own start-up out of the run.
 */
package com.ixdezo.tv.ui.live.epg

import android.os.Parcel
import com.ixdezo.android.domain.model.content.preview.AssetPreview
import com.ixdezo.android.domain.model.live.epg.CatchupState
import com.ixdezo.android.domain.model.live.epg.ProgramId
import com.ixdezo.tv.ui.live.control.LiveProgramState
import com.ixdezo.tv.ui.live.control.isOnAir
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ChannelBasePreview.ChannelPreview
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ProgramBasePreview.ProgramPreview
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.AdapterPositionMarker
import com.ixdezo.tv.ui.live.epg.grid.channels.PositionToScroll
import epg.catchup.CatchupStateResolver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.oneplusone.player.ui.tv.domain.model.live.ChannelAdditionalInfo
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EpgRulesTest {
    private val hour = 3_600_000L
    /**
     * A getter, so each use reads the clock anew; two reads within one assertion may differ by a
     * few milliseconds.
     */
    private val now get() = System.currentTimeMillis()

    /**
     * The second argument is the catchup flag and the third the virtual flag, as the named
     * parameters show.
     */
    private fun info(catchup: Boolean = true, virtual: Boolean = false) =
        ChannelAdditionalInfo("ch1", catchup, virtual, "cg1", AssetPreview.PurchaseState.AVAILABLE, false)

    /**
     * duration is in seconds, so a two-hour span gives 7200.
     */
    private fun program(start: Long, finish: Long) = ProgramPreview(
        assetId = ProgramId("p1", start), contentGroupId = "cg1", start = start, finish = finish,
        duration = ((finish - start) / 1000).toInt(), formattedTime = "", formattedDate = "",
        channelAdditionalInfo = info()
    )

    @Test
    fun catchupStateFollowsTheProgramTimes() {
        // Started an hour ago and ending in an hour means on air; ended an hour ago means
        // archived; starting in an hour means not yet available.
        assertEquals(CatchupState.IN_LIVE, CatchupStateResolver.resolveState(now - hour, now + hour, info()))
        assertEquals(CatchupState.AVAILABLE, CatchupStateResolver.resolveState(now - 2 * hour, now - hour, info()))
        assertEquals(CatchupState.NOT_AVAILABLE, CatchupStateResolver.resolveState(now + hour, now + 2 * hour, info()))
        // A virtual channel keeps its archive open, so a future program is already available.
        assertEquals(CatchupState.AVAILABLE, CatchupStateResolver.resolveState(now + hour, now + 2 * hour, info(virtual = true)))
    }

    @Test
    fun progressIsTheElapsedShareOfTheProgram() {
        // An hour into a two-hour programme is half of it; the range allows for rounding and for
        // the milliseconds between the clock reads.
        assertTrue(program(now - hour, now + hour).getProgressPercent() in 49L..50L)
        val at = now
        // A programme whose start and finish are the same instant reports 0; at is read once so
        // that both bounds match.
        assertEquals(0L, program(at, at).getProgressPercent())
    }

    @Test
    fun positionToScrollSurvivesAParcel() {
        val channel = ChannelPreview(
            "cg1", 0, "ch1", "One", "img", "1", true, false, true, false, null, null, 3, 1, null,
            false, AssetPreview.PurchaseState.AVAILABLE, false, true, AdapterPositionMarker.Default
        )
        val parcel = Parcel.obtain()
        PositionToScroll(4, true, channel).writeToParcel(parcel, 0)
        // Rewinding is needed before reading, because writing leaves the parcel's position at its
        // end.
        parcel.setDataPosition(0)
        // The values are compared with equals, so every field, including the nested channel, must
        // come back equal.
        assertEquals(PositionToScroll(4, true, channel), PositionToScroll.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }

    @Test
    fun liveProgramStateMatchesChannelAndStart() {
        val start = now - hour
        val model = ProgramUiModel(ProgramId("p1", start), 7200, start, now + hour, "News", "", CatchupState.IN_LIVE, info())
        assertTrue(model.isOnAir())
        val state = LiveProgramState()
        state.updateProgram(model)
        assertTrue(state.isChannel("ch1"))
        // Matching goes by start time: another id with the same start counts as current, while the
        // same id one millisecond later does not.
        assertTrue(state.isCurrentProgram(ProgramId("other", start), info()))
        assertFalse(state.isCurrentProgram(ProgramId("p1", start + 1), info()))
        // 450 of 1000 gives 45 percent.
        state.updateProgress(450, 1000)
        assertEquals(45L, state.getProgressPercent())
    }
}
