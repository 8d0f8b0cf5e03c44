/*
 * Checks the item callback from PeltaVioEventAdapter.createDiffCallback against three preview
 * kinds: single events without teams, rows pairing two of them, and date titles. areItemsTheSame
 * decides whether an item keeps its place, and areContentsTheSame whether it must be rebound. The
 * helpers build events and rows that differ only in id or title.
 */
package ui.tv.decoration

import oneplusone.ui.tv.sportarea.recycler.preview.event.EventType
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventsPeltaVioPreview.RegularEventPreview
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventsPeltaVioPreview.SportEventsWithoutTeamPreview
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventsPeltaVioPreview.TitleEventPreview
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PeltaVioEventAdapterDiffTest {
    private val diff = PeltaVioEventAdapter.createDiffCallback()

    private fun event(id: String, title: String = "Match $id") = SportEventsWithoutTeamPreview(
        itemId = id, peltaVioId = "cg", title = title, eventTitle = title, dateText = null,
        eventType = EventType.ComingSoon, eventImage = "", progress = null, formattedEventDate = "",
        eventDate = "Today", eventTimestamp = 0L,
    )

    /**
     * The row id joins both event ids, e.g. "12" for events 1 and 2, or "1null" when there is no
     * second event.
     */
    private fun row(first: SportEventsWithoutTeamPreview, second: SportEventsWithoutTeamPreview?) =
        RegularEventPreview(first.itemId + second?.itemId, "cg", EventType.ComingSoon, "", first, second)

    @Test
    fun aRowOfTwoEventsKeepsItsPlaceByItsFirstEventAndRebindsWhenItsSecondChanges() {
        val before = row(event("1"), event("2"))
        val after = row(event("1"), event("3"))

        // Rows "12" and "13" have different ids yet count as the same item, so a row's identity
        // comes from its first event.
        assertTrue(diff.areItemsTheSame(before, after))
        assertFalse(diff.areContentsTheSame(before, after))
        assertTrue(diff.areContentsTheSame(before, row(event("1"), event("2"))))
        // A different first event makes a different item, even with the same second event.
        assertFalse(diff.areItemsTheSame(before, row(event("4"), event("2"))))
    }

    @Test
    fun otherRowsMatchByKindAndIdAndTitlesNeverCountAsUnchanged() {
        val title = TitleEventPreview("today", "Today", false)

        assertTrue(diff.areItemsTheSame(event("1"), event("1", title = "Renamed")))
        assertFalse(diff.areContentsTheSame(event("1"), event("1", title = "Renamed")))
        // Titles with different ids are different items, even with the same text.
        assertFalse(diff.areItemsTheSame(title, TitleEventPreview("tomorrow", "Today", false)))
        // A title never counts as unchanged, even against an equal copy, so it is always rebound.
        assertFalse(diff.areContentsTheSame(title, title.copy()))
    }
}
