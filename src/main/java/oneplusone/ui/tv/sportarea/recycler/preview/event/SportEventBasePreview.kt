package oneplusone.ui.tv.sportarea.recycler.preview.event

import com.ixdezo.android.domain.model.asset.AssetAccessInfo
import com.ixdezo.android.domain.model.content.ContentGroup
import kotlinx.parcelize.Parcelize
import preview.ClickablePreview
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewExpanded
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

/** Items of the sport and peltavio screens: event filters, content groups and event rows. */
sealed class SportEventBasePreview : WidgetPreview {

    /** An event row with a start: its day text (rows group by it) and its start (epoch ms). */
    interface EventTiming {
        val eventDate: String
        val eventTimestamp: Long
    }

    /** The "show all" card closing a row of events: opens the whole group. */
    @Parcelize
    data class EvenAllPreview(
        override val id: String,
        override val type: String,
        val provider: String,
        val contentGroupId: String,
        val title: String,
        val info: tv.oneplusone.core.ui.tv.recycler.items.content_groups.all.ContentGroupAllItemPreviewInfo,
    ) : SportEventBasePreview(), tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewExpanded

    sealed class FilterBasePreview : SportEventBasePreview() {
        @Parcelize
        data class FilterPreview(
            val id: String,
            val name: String,
            val isSelected: Boolean,
            val visible: Boolean
        ) : FilterBasePreview()

        @Parcelize
        data object EmptyFilterPreview : FilterBasePreview()
    }

    sealed class ContentGroupBasePreview : SportEventBasePreview() {
        @Parcelize
        data class ContentGroupPreview(
            val id: String,
            val name: String,
            val imageUrl: String,
            val backgroundImageUrl: String,
            val selectionState: SelectableItemState
        ) : ContentGroupBasePreview()

        @Parcelize
        data object EmptyContentGroupPreview : ContentGroupBasePreview()
    }

    /** Rows of the events list; each has an id the list keeps focus by. The event rows are clickable (their adapter opens them). */
    sealed class EventsPeltaVioPreview : SportEventBasePreview() {
        abstract val id: String

        /** The content group the row belongs to; "" for rows of no group (titles, the empty row). */
        open val contentGroupId: String get() = ""

        /** A heading row (a day, or the text shown when no events are coming). */
        @Parcelize
        data class TitleEventPreview(
            override val id: String,
            val text: String,
            val isPlaceholder: Boolean
        ) : EventsPeltaVioPreview()

        /** One event shown without teams; its day text pairs it into rows. */
        @Parcelize
        data class SportEventsWithoutTeamPreview(
            val itemId: String,
            val peltaVioId: String,
            val title: String,
            val eventTitle: String,
            val dateText: String?,
            val eventType: EventType,
            val eventImage: String,
            val progress: Int?,
            val formattedEventDate: String,
            override val eventDate: String,
            override val eventTimestamp: Long,
            val providerName: String = "",
        ) : EventsPeltaVioPreview(), EventTiming, ClickablePreview {
            override val id: String get() = itemId
            override val contentGroupId: String get() = peltaVioId
            val type: EventType get() = eventType
        }

        /** An event between two teams. */
        @Parcelize
        data class SportEventsPreview(
            val sportEventsWithoutTeamPreview: SportEventsWithoutTeamPreview,
            val homeTeam: Team,
            val awayTeam: Team,
            val isUpcoming: Boolean,
        ) : EventsPeltaVioPreview(), EventTiming, ClickablePreview {
            override val id: String get() = sportEventsWithoutTeamPreview.id
            override val eventDate: String get() = sportEventsWithoutTeamPreview.eventDate
            override val eventTimestamp: Long get() = sportEventsWithoutTeamPreview.eventTimestamp
            override val contentGroupId: String get() = sportEventsWithoutTeamPreview.contentGroupId
        }

        /** A row of two events of one day; the second slot is empty at an odd end. */
        @Parcelize
        data class RegularEventPreview(
            val eventId: String,
            val cgId: String,
            val eventType: EventType,
            val providerName: String,
            val firstItem: SportEventsWithoutTeamPreview,
            val secondItem: SportEventsWithoutTeamPreview?,
        ) : EventsPeltaVioPreview(), EventTiming, ClickablePreview {
            override val id: String get() = eventId
            override val eventDate: String get() = firstItem.eventDate
            override val eventTimestamp: Long get() = firstItem.eventTimestamp
            override val contentGroupId: String get() = cgId
        }

        /** The row shown when a group has no events. */
        @Parcelize
        data object EmptyEventsPreview : EventsPeltaVioPreview() {
            override val id: String get() = ""
        }
    }

    /**
     * A sport event card of a content group: when it airs (epoch ms) and for how long (seconds),
     * its state, sides, poster and payment label, and how much of it has aired (percent).
     */
    @Parcelize
    data class EventLiveOrRecordPreview(
        override val id: String,
        val assetType: String,
        val providerName: String,
        val parentGroupId: String,
        val accessInfo: AssetAccessInfo,
        val previewType: ContentGroup.Type,
        val eventType: EventType,
        val eventName: String,
        val timestamp: Long,
        val paymentAvailabilityText: String,
        val availabilityColor: Int,
        val channelAlt: String,
        val eventPosterImage: String?,
        val backdropImageUrl: String?,
        val title: String,
        val description: String,
        val participants: List<UiParticipant>?,
        val progressOffset: Int,
        val duration: Int?,
    ) : SportEventBasePreview(), WidgetPreviewExpanded {
        override val type: String get() = assetType
        val itemId: String get() = id
    }

    /** The card leading a group to another tab or content area ("epg", a sport area...). */
    @Parcelize
    data class RedirectToPreview(
        override val id: String,
        val parentGroupType: String,
        val redirectToTab: String,
        val title: String,
        val description: String,
        val parentGroupId: String,
        val imageUrl: String,
        val logoUrl: String,
    ) : SportEventBasePreview(), WidgetPreviewExpanded {
        override val type: String get() = parentGroupType
    }

    /** A team of an event, with how it fared against the other. */
    @Parcelize
    data class Team(val teamName: String, val logoUrl: String, val matchResult: TeamMatchResult) : android.os.Parcelable

    enum class TeamMatchResult { Win, Lose, Unknown }
}

/** Where an event stands: coming, on air, or recorded; with its card label's text and background. */
enum class EventType(private val label: Int, private val background: Int) {
    ComingSoon(com.ixdezo.tv.R.string.sport_event_coming_soon, com.ixdezo.tv.R.color.sport_event_soon_label),
    Live(com.ixdezo.tv.R.string.feature_tv_live, com.ixdezo.tv.R.color.sport_event_live_label),
    Record(com.ixdezo.tv.R.string.live_play_catchup, com.ixdezo.tv.R.color.sport_event_record_label);

    fun getName(): Int = label
    fun getColor(): Int = background
}
