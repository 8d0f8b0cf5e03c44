package channellist

import android.os.Parcelable
import com.ixdezo.android.domain.model.live.epg.CatchupState
import kotlinx.parcelize.Parcelize
import sd.Item
import info.ChannelInfo
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel

/**
 * Items of the new EPG's lists (channels, days, programmes, content groups), written once from
 * the screens that show them.
 */
object ChannelListItems {

    /** Rows of the channel grid; every row belongs to a content group. */
    sealed class ListItem(open val groupId: String = "", open val itemId: Int = -1) : Parcelable {
        @Parcelize
        data object LoadingItem : ListItem()

        @Parcelize
        data object EmptyFavorites : ListItem("FAVORITES", 0)

        @Parcelize
        data class GroupSeparator(override val groupId: String) : ListItem(groupId)

        @Parcelize
        data class GroupHeader(val name: String, override val groupId: String) : ListItem(groupId)

        @Parcelize
        data class ChannelItem(
            val id: String,
            val channelId: String,
            val name: String,
            val number: Int,
            val logoUrl: String?,
            override val groupId: String,
            override val itemId: Int,
            val assetId: String = id,
            val type: String = "",
            val time: String = "",
            val status: String = "",
            val purchaseState: String = "",
            val group: String = groupId,
        ) : ListItem(groupId, itemId) {
            /** A blocked channel cannot become a favourite. */
            val isFavoriteBlocked: Boolean get() = purchaseState == "BLOCKED"
        }
    }

    /** Programmes of one channel in the programme grid. */
    sealed class ProgramItem : Item {
        data object PlaceholderProgramItem : ProgramItem()

        data class AvailableProgramItem(
            val id: String,
            val channelId: String,
            val name: String,
            val description: String,
            val startTime: Long,
            val endTime: Long,
            val date: String,
            val preview: ProgramUiModel?,
            var catchupState: CatchupState = CatchupState.NOT_AVAILABLE,
            var isCurrent: Boolean = false,
            var isPlaying: Boolean = false,
            var progress: Long = 0,
            var lineState: LineState = LineState.NoLine,
            val channelInfo: ChannelInfo = ChannelInfo(channelId, "", null, "", 0, ""),
        ) : ProgramItem() {
            val title: String get() = name

            /** The programme's channel lets it be opened (it is not blocked). */
            val availability: Availability get() = Availability(preview?.additionalInfo?.isRestricted != true)

            /** The programme is the one the player plays. */
            val isPlayable: Boolean get() = isPlaying
        }
    }

    /** Whether a row can be opened. */
    data class Availability(val isEnabled: Boolean)

    /** Where a programme's day line is drawn: above the first and below the last of its day. */
    sealed class LineState {
        data object NoLine : LineState()
        data object TopLineState : LineState()
        data object BottomLineState : LineState()
    }

    /** Day rows beside the programme grid: today as the channel's row, other days by name. */
    sealed class Row(
        open val channelId: String = "",
        open val id: String = "",
        open val title: String = "",
        open val date: String = "",
        open var startTime: Long = 0L,
        open var endTime: Long = 0L,
        open val isAvailable: Boolean = false,
        open var isFocused: Boolean = false,
    ) {
        data object Placeholder : Row()

        data class Channel(
            override val channelId: String,
            override val id: String,
            override val title: String,
            override var startTime: Long,
            override var endTime: Long,
            override val isAvailable: Boolean,
            override var isFocused: Boolean = false,
        ) : Row(channelId, id, title, title, startTime, endTime, isAvailable, isFocused)

        data class Day(
            override val channelId: String,
            override val id: String,
            override val title: String,
            val data: String,
            override var startTime: Long,
            override var endTime: Long,
            override val isAvailable: Boolean,
            override var isFocused: Boolean = false,
        ) : Row(channelId, id, title, data, startTime, endTime, isAvailable, isFocused)
    }

    /** A programme changed in place ([from] == [to]) or moved. */
    data class Update(val from: Int, val to: Int = from)

    /** Content groups in the group column, with padding rows around them. */
    sealed class ContentGroup : Parcelable {
        @Parcelize
        data object Padding : ContentGroup()

        @Parcelize
        data class GroupEntry(val id: String, val name: String, val channelsCount: Int = 0) : ContentGroup() {
            val groupId: String get() = id
        }
    }

    /** A step up or down through the content groups. */
    enum class Category { UP, DOWN }

    /** A programme of a day, matched by its edges. */
    data class ChannelProgram(val startTime: Long, val endTime: Long)
}
