/*
 * Builds the new EPG's programme rows with EpgProgramWidget outside any list and reads back what
 * they show. Each test makes a holder through onCreateViewHolder for the item's view type, then
 * binds an AvailableProgramItem whose ProgramUiModel carries a channel with a purchase state.
 * After binding, the main looper is idled, and shown() reduces the row to four visibilities in a
 * fixed order.
 */
package com.ixdezo.tv.ui.live.new_epg.grid.programs.adapter.widget

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import channellist.ChannelListItems.ProgramItem
import channellist.ChannelListItems.ProgramItem.AvailableProgramItem
import com.ixdezo.android.domain.model.content.preview.AssetPreview.PurchaseState
import com.ixdezo.android.domain.model.live.epg.CatchupState
import com.ixdezo.android.domain.model.live.epg.ProgramId
import com.ixdezo.tv.App
import com.ixdezo.tv.di.AppComponent
import hn.EpgGridBaseAdapter.ChannelViewHolder
import hn.EpgGridBaseAdapter.ProgramViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.oneplusone.player.ui.tv.domain.model.live.ChannelAdditionalInfo
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel

/** The new EPG's programme rows show a programme's state: on air, in the archive (playing or not), not yet, or on a channel not bought. */
@RunWith(RobolectricTestRunner::class)
class EpgProgramWidgetTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val widget = EpgProgramWidget((app.generatedComponent() as AppComponent).liveGraph.liveControlHost)
    /**
     * Only a parent for onCreateViewHolder to inflate against; it is never attached to a window.
     */
    private val parent = FrameLayout(app)

    /**
     * The catch-up state goes into both the ProgramUiModel and the item, so the two never
     * disagree; the purchase state reaches the row only through the channel info.
     */
    private fun bind(state: CatchupState, playing: Boolean = false, purchase: PurchaseState = PurchaseState.AVAILABLE): ProgramViewHolder {
        val channel = ChannelAdditionalInfo("lc-1", true, false, "cg-channels", purchase, false)
        val program = ProgramUiModel(ProgramId("p", 0), 0, 0, 1, "News", "Today's news", state, channel)
        val item = AvailableProgramItem("p", "lc-1", "News", "Today's news", 0, 1, "", program, state, isPlaying = playing)
        val holder = widget.onCreateViewHolder(parent, widget.getItemViewType(item, 0)) as ProgramViewHolder
        widget.onBindViewHolder(holder, item, 0)
        // Runs anything the bind posted to the main thread before the caller reads visibilities.
        shadowOf(Looper.getMainLooper()).idle()
        return holder
    }

    private fun ProgramViewHolder.shown() = with(binding) {
        listOf(liveIndicator, pbCatchUpProgress, ivProgramType, tvProgress).map { it.visibility == View.VISIBLE }
    }

    @Test
    fun placeholdersTakeTheChannelRowAndProgrammesTheirOwn() {
        // The placeholder item's view type yields a ChannelViewHolder, not a ProgramViewHolder.
        val type = widget.getItemViewType(ProgramItem.PlaceholderProgramItem, 0)
        assertTrue(widget.onCreateViewHolder(parent, type) is ChannelViewHolder)
        val live = bind(CatchupState.IN_LIVE)
        assertEquals("News" to "Today's news", live.binding.tvProgramName.text.toString() to live.binding.tvProgramDescription.text.toString())
    }

    @Test
    fun eachStateShowsItsIndicators() {
        // live indicator, live progress, type icon, played progress
        assertEquals(listOf(true, true, true, true), bind(CatchupState.IN_LIVE).shown())
        // For an archived programme, the playing flag alone turns the played progress on (compare
        // the next line).
        assertEquals(listOf(false, false, true, true), bind(CatchupState.AVAILABLE, playing = true).shown())
        assertEquals(listOf(false, false, true, false), bind(CatchupState.AVAILABLE).shown())
        assertEquals(listOf(false, false, false, false), bind(CatchupState.NOT_AVAILABLE).shown())
        // An unbought channel hides the type icon both here and on air, while on air the live
        // indicator and progress still show.
        assertEquals(listOf(false, false, false, false), bind(CatchupState.AVAILABLE, purchase = PurchaseState.BLOCKED).shown())
        assertEquals(listOf(true, true, false, true), bind(CatchupState.IN_LIVE, purchase = PurchaseState.BLOCKED).shown())
    }
}
