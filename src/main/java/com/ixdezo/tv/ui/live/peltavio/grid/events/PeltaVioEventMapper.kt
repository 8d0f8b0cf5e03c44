/*
 * Turns sports event cards into the preview rows of a grid, merging a page's own items with cards
 * from the previous and next neighbour pages. In the combined view each card becomes one preview,
 * either with home and away teams or without teams, and the result is sorted by start time.
 * Otherwise existing two-item rows are unpacked, regrouped by date text and paired again. The
 * shared time and month formatters take the default locale once, when the mapper is built.
 */
package com.ixdezo.tv.ui.live.peltavio.grid.events

import com.ixdezo.tv.util.calculateLiveProgress
import sportformat.EventTextFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import oneplusone.ui.tv.sportarea.recycler.preview.event.EventType
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventLiveOrRecordPreview
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventTiming
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventsPeltaVioPreview as EventsMatchCenterPreview
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventsPeltaVioPreview.RegularEventPreview
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventsPeltaVioPreview.SportEventsPreview
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventsPeltaVioPreview.SportEventsWithoutTeamPreview
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.Team
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.TeamMatchResult
import oneplusone.ui.tv.sportarea.recycler.preview.event.UiParticipant
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import resources.ResourceProvider

class PeltaVioEventMapper(
    private val resourcesProvider: ResourceProvider,
) {
    /**
     * Orders previews by the eventTimestamp they expose through EventTiming; a preview without it
     * compares as null, and compareValues places null before any timestamp.
     */
    class StartTimeComparator : Comparator<EventsMatchCenterPreview> {
        override fun compare(o1: EventsMatchCenterPreview, o2: EventsMatchCenterPreview): Int {
            return compareValues((o1 as? EventTiming)?.eventTimestamp, (o2 as? EventTiming)?.eventTimestamp)
        }
    }

    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    private val dateFormat = SimpleDateFormat("MMMM", Locale.getDefault())

    /**
     * Converts the timestamp to a calendar date in the default time zone, with a label such as
     * "March 3rd" when the language is English and "3 March" otherwise.
     */
    private fun toDateWithLabel(timestamp: Long): Pair<LocalDate, String> {
        val date = LocalDateTime.fromDateFields(Date(timestamp)).toLocalDate()
        val label = if (Locale.getDefault().language == "en") {
            "${dateFormat.format(Date(timestamp))} ${date.dayOfMonth}${ordinalSuffix(date.dayOfMonth)}"
        } else {
            "${date.dayOfMonth} ${dateFormat.format(Date(timestamp))}"
        }
        return date to label
    }

    /**
     * Only dates within two days of today get a relative string resource, which receives the date
     * label as its argument; for example, tomorrow's date gives the tomorrow resource. Every other
     * date returns the bare label.
     */
    private fun relativeDayLabel(timestamp: Long): String {
        val today = LocalDateTime.now().toLocalDate()
        val (date, formattedDate) = toDateWithLabel(timestamp)
        val stringRes = when {
            today.minusDays(2) == date -> com.ixdezo.resources.R.string.the_day_before_yesterday
            today.minusDays(1) == date -> com.ixdezo.resources.R.string.yesterday
            today == date -> com.ixdezo.resources.R.string.today
            today.plusDays(1) == date -> com.ixdezo.resources.R.string.tomorrow
            today.plusDays(2) == date -> com.ixdezo.resources.R.string.the_day_after_tomorrow
            else -> null
        }
        return stringRes?.let { resourcesProvider.getFormattedString(it, formattedDate) } ?: formattedDate
    }

    /**
     * Uses only the first two participants, so a third is ignored; scores 2 and 1 give "2 - 1",
     * and a missing second participant or a null score gives null.
     */
    private fun scoreText(participants: List<UiParticipant>?): String? {
        val firstScore = participants?.getOrNull(0)?.score
        val secondScore = participants?.getOrNull(1)?.score
        return if (firstScore != null && secondScore != null) {
            "$firstScore - $secondScore"
        } else {
            null
        }
    }

    private fun formatTime(timestamp: Long): String = timeFormat.format(Date(timestamp))

    /**
     * 11, 12 and 13 must be checked before the last digit, otherwise 11 would get "st"; 21 gives
     * "st", 22 gives "nd" and 23 gives "rd".
     */
    private fun ordinalSuffix(day: Int): String {
        if (day in 11..13) return "th"
        return when (day % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
    }

    /**
     * A draw is reported as Unknown, the same as a missing score.
     */
    private fun matchResult(score: Int?, opponentScore: Int?): TeamMatchResult {
        if (score == null || opponentScore == null) return TeamMatchResult.Unknown
        return when {
            score == opponentScore -> TeamMatchResult.Unknown
            score > opponentScore -> TeamMatchResult.Win
            else -> TeamMatchResult.Lose
        }
    }

    /**
     * Skips every item that is not a raw event card, so rows that are already built never reach
     * this method.
     */
    private fun buildTeamPreviews(
        items: List<*>,
        cgId: String,
    ): List<EventsMatchCenterPreview> {
        return items.filterIsInstance<EventLiveOrRecordPreview>().map { item ->
            val participants = item.participants
            if (participants != null && participants.size == 2) {
                val first = participants.first()
                val second = participants[1]
                // Each team is judged against the other team's score, so scores of 3 and 1 make
                // the first participant Win and the second Lose.
                SportEventsPreview(
                    sportEventsWithoutTeamPreview = item.toWithoutTeamPreview(cgId),
                    homeTeam = first.toTeam(second.score),
                    awayTeam = second.toTeam(first.score),
                    isUpcoming = item.eventType == EventType.ComingSoon,
                )
            } else {
                item.toWithoutTeamPreview(cgId)
            }
        }
    }

    /**
     * Like buildTeamPreviews, this skips anything that is not a raw event card, but it never
     * attaches teams.
     */
    private fun buildRegularPreviews(
        items: List<*>,
        cgId: String,
    ): List<SportEventsWithoutTeamPreview> {
        return items.filterIsInstance<EventLiveOrRecordPreview>().map {
            it.toWithoutTeamPreview(cgId)
        }
    }

    /**
     * Cards without participants show their title. Coming-soon cards show the start time in HH:mm.
     * Live and recorded cards show the score, which is null when either score is missing.
     */
    private fun EventLiveOrRecordPreview.eventSubtitle(): String? {
        return if (participants.isNullOrEmpty()) {
            title
        } else if (eventType == EventType.ComingSoon) {
            formatTime(timestamp)
        } else if (eventType == EventType.Live) {
            scoreText(participants)
        } else if (eventType == EventType.Record) {
            scoreText(participants)
        } else {
            title
        }
    }

    /**
     * eventDate is the key for grouping in the non-combined view. It is built from both the
     * timestamp and the event type, so two events on the same day can get different keys.
     */
    private fun EventLiveOrRecordPreview.toWithoutTeamPreview(cgId: String) =
        SportEventsWithoutTeamPreview(
            itemId = itemId,
            peltaVioId = cgId,
            title = "",
            eventTitle = "",
            dateText = eventSubtitle(),
            eventType = eventType,
            eventImage = eventPosterImage ?: "",
            progress = calculateLiveProgress(),
            formattedEventDate = relativeDayLabel(timestamp),
            eventDate = EventTextFormatter.format(timestamp, eventType, Locale.getDefault()).toString(),
            eventTimestamp = timestamp,
        )

    private fun UiParticipant.toTeam(opponentScore: Int?): Team {
        return Team(
            teamName = title,
            logoUrl = logoUrl ?: "",
            matchResult = matchResult(score, opponentScore),
        )
    }

    /**
     * No de-duplication happens here, so an event that appears both as a built row and as a raw
     * card yields two entries.
     */
    fun mergeEventItems(
        parsed: List<*>,
        previousNeighbourPage: List<*>,
        nextNeighbourPage: List<*>,
        isCombinedView: Boolean,
        groupId: String,
    ): List<EventsMatchCenterPreview> {
        // parsed holds rows already built and/or the page's raw event cards (a first load).
        val oldItems = parsed.filterIsInstance<EventsMatchCenterPreview>()
        val prevItems = previousNeighbourPage
        val nextItems = nextNeighbourPage
        val uiVariant = isCombinedView
        val currentCGId = groupId
        if (uiVariant) {
            val prevItemsUi = buildTeamPreviews(prevItems, currentCGId)
            // Built rows are kept as they are, while raw cards in parsed are converted; neighbour
            // pages only contribute raw cards.
            val oldItemsUi =
                oldItems.filter { it is SportEventsWithoutTeamPreview || it is SportEventsPreview } +
                    buildTeamPreviews(parsed, currentCGId)
            val nextItemsUi = buildTeamPreviews(nextItems, currentCGId)
            return listOf(prevItemsUi, oldItemsUi, nextItemsUi).flatten()
                .sortedWith(StartTimeComparator())
        } else {
            val prevItemsUi = buildRegularPreviews(prevItems, currentCGId)
            // Existing pair rows are split back into single items, and an empty second slot is
            // dropped, so every item can be paired again with the new ones.
            val oldItemsUi =
                oldItems.filterIsInstance<RegularEventPreview>()
                    .flatMap { listOfNotNull(it.firstItem, it.secondItem) } +
                    buildRegularPreviews(parsed, currentCGId)
            val nextItemsUi = buildRegularPreviews(nextItems, currentCGId)
            // Events sharing the same date are packed into rows of two
            return listOf(prevItemsUi, oldItemsUi, nextItemsUi)
                .flatten()
                .groupBy { it.eventDate }
                .flatMap { it.value.chunked(2) }
                .map { pairList ->
                    val first = pairList.first()
                    // groupBy keeps keys in the order they first appear, and chunked(2) leaves a
                    // lone last item; three events A, B and C with the same date give rows (A, B)
                    // and (C, none).
                    val second = pairList.getOrNull(1)
                    RegularEventPreview(
                        eventId = first.itemId + second?.itemId,
                        cgId = currentCGId,
                        eventType = first.type,
                        providerName = first.providerName,
                        firstItem = first,
                        secondItem = second,
                    )
                }.sortedWith(StartTimeComparator())
        }
    }
}
