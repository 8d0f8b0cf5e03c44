/*
 * Drives DayAdapter's day selection through a list holding a placeholder, yesterday and today.
 * Choosing a day calls onNextDaySelected or onPreviousDaySelected with the item. It also records
 * selectedPosition and marks the view selected, while the placeholder is ignored. The list is
 * committed through submitList, and the test waits for that commit because the diff can finish
 * later.
 */
package epg

import android.view.View
import org.robolectric.RuntimeEnvironment
import app.epg.items.EmptyProgramDaysFactory
import app.epg.items.ProgramDaysFactory
import app.epg.items.ProgramDaysHolderFactory
import app.ui.widget.ItemsCompositeWidget
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ProgramDaysPreview
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ProgramDaysPreview.AnotherDayPreview
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ProgramDaysPreview.EmptyProgramDaysPreview
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ProgramDaysPreview.TodayPreview
import live.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The old EPG's day row: which way a day chosen on it moves the programmes, and what it leaves selected. */
@RunWith(RobolectricTestRunner::class)
class DayAdapterTest {
    /**
     * Each callback is recorded as its direction plus the item's day text.
     */
    private val heard = mutableListOf<String>()
    private val adapter = DayAdapter(object : DayAdapterActions {
        override fun onNextDaySelected(item: ProgramDaysPreview) { heard += "next ${item.day}" }
        override fun onPreviousDaySelected(item: ProgramDaysPreview) { heard += "previous ${item.day}" }
    }, ItemsCompositeWidget(listOf(EmptyProgramDaysFactory(ProgramDaysHolderFactory()), ProgramDaysFactory(ProgramDaysHolderFactory()))))

    /**
     * A day's length in milliseconds. Yesterday spans 0 to one day, and today spans one day to
     * two, with its selected flag set.
     */
    private val day = 86_400_000L
    private val yesterday = AnotherDayPreview("lc-1", "d1", "monday", "14.12", 0, day, false)
    private val today = TodayPreview("lc-1", "d2", "15.12", day, 2 * day, true)
    private val view = View(RuntimeEnvironment.getApplication())

    /**
     * Waits until the adapter reports the list committed, up to idleUntil's limit.
     */
    private fun show(vararg days: ProgramDaysPreview) {
        var committed = false
        adapter.submitList(days.toList()) { committed = true }
        assertTrue(idleUntil { committed })
    }

    @Test
    fun aDayLaterThanTheOneSelectedBeforeMovesForwardElseBack() {
        show(EmptyProgramDaysPreview, yesterday, today)

        // Yesterday at position 1 is reported as previous. Today at 2 is then next, and yesterday
        // again is previous.
        adapter.onDayItemSelected(view, yesterday, 1)
        adapter.onDayItemSelected(view, today, 2)
        adapter.onDayItemSelected(view, yesterday, 1)

        assertEquals(listOf("previous monday", "next Today", "previous monday"), heard)
        // The last choice, yesterday at position 1, stays selected and its view is marked
        // selected.
        assertEquals(1, adapter.selectedPosition)
        assertTrue(view.isSelected)
    }

    @Test
    fun aPlaceholderDayIsIgnored() {
        show(EmptyProgramDaysPreview, today)

        // The placeholder at position 0 calls no action and leaves selectedPosition null.
        adapter.onDayItemSelected(view, EmptyProgramDaysPreview, 0)

        assertEquals(emptyList<String>(), heard)
        assertNull(adapter.selectedPosition)
    }
}
