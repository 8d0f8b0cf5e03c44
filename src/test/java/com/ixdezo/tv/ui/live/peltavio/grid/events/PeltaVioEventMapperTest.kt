package com.ixdezo.tv.ui.live.peltavio.grid.events

import com.ixdezo.android.domain.model.asset.AssetAccessInfo
import com.ixdezo.android.domain.model.content.ContentGroup
import oneplusone.ui.tv.sportarea.recycler.preview.event.EventType
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventLiveOrRecordPreview
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventsPeltaVioPreview.RegularEventPreview
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventsPeltaVioPreview.SportEventsPreview
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventsPeltaVioPreview.SportEventsWithoutTeamPreview
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.TeamMatchResult
import oneplusone.ui.tv.sportarea.recycler.preview.event.UiParticipant
import org.joda.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import resources.ResourceProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PeltaVioEventMapperTest {
    private val mapper = PeltaVioEventMapper(ResourceProvider(RuntimeEnvironment.getApplication()))

    private fun at(day: Int, hour: Int) = LocalDateTime(2026, 12, day, hour, 0).toDate().time

    private fun card(id: String, start: Long, participants: List<UiParticipant>? = null) = EventLiveOrRecordPreview(
        id = id, assetType = "SportEvent", providerName = "", parentGroupId = "cg", accessInfo = AssetAccessInfo(),
        previewType = ContentGroup.Type.EVENT, eventType = EventType.Record, eventName = id, timestamp = start,
        paymentAvailabilityText = "", availabilityColor = 0, channelAlt = "", eventPosterImage = null,
        backdropImageUrl = null, title = "Event $id", description = "", participants = participants,
        progressOffset = 0, duration = null,
    )

    @Test
    fun eventsOfADayArePairedIntoRowsOfTwoAndAnOddOneStandsAlone() {
        // The page comes in start order; the next day's event is not paired with this day's last.
        val page = listOf(card("a", at(20, 10)), card("b", at(20, 12)), card("c", at(20, 14)), card("d", at(21, 9)))

        val rows = mapper.mergeEventItems(page, emptyList<Any>(), emptyList<Any>(), isCombinedView = false, groupId = "cg")
            .map { it as RegularEventPreview }

        assertEquals(listOf("a" to "b", "c" to null, "d" to null), rows.map { it.firstItem.id to it.secondItem?.id })
        assertEquals("cg", rows.first().contentGroupId)
    }

    @Test
    fun inTheTableViewAnEventOfTwoTeamsShowsBothSidesWithTheWinner() {
        val teams = listOf(UiParticipant("1", "Home", null, 2), UiParticipant("2", "Away", "logo", 1))
        val page = listOf(card("m", at(20, 18), teams), card("n", at(20, 20)))

        val rows = mapper.mergeEventItems(page, emptyList<Any>(), emptyList<Any>(), isCombinedView = true, groupId = "cg")

        val match = rows[0] as SportEventsPreview
        assertEquals("Home" to TeamMatchResult.Win, match.homeTeam.teamName to match.homeTeam.matchResult)
        assertEquals("Away" to TeamMatchResult.Lose, match.awayTeam.teamName to match.awayTeam.matchResult)
        assertEquals("n", (rows[1] as SportEventsWithoutTeamPreview).id)
        assertNull((rows[1] as SportEventsWithoutTeamPreview).progress)
    }
}
