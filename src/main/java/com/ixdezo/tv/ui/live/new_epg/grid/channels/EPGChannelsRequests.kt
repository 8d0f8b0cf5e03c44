package com.ixdezo.tv.ui.live.new_epg.grid.channels

import channellist.ChannelListItems.ContentGroup.GroupEntry
import channellist.ChannelListItems.ListItem

/** A request for a group's channels, paged in at [loadingMarker] into the current [adapterItems]. */
data class ChannelRequest(
    val contentGroupList: List<GroupEntry>,
    val groupId: String,
    val loadingMarker: ResponseAdapterItem.LoadingMarker,
    val adapterItems: List<ListItem>,
)

/** One group's channels to load. */
data class SingleChannelRequest(
    val contentGroupList: List<GroupEntry>,
    val initialGroupId: String,
    val loadingMarker: ResponseAdapterItem.LoadingMarker,
    val adapterItems: List<ListItem>,
)

/** A group's channels ([fromGroupId]) and those of the group above it ([toGroupId], listed first), loaded together. */
data class TwoChannelRequest(
    val toGroupId: String,
    val fromGroupId: String,
    val contentGroupList: List<GroupEntry>,
    val adapterItems: List<ListItem>,
)

/** Whether paging found a group to load above or below the list's edge group. */
sealed class LoadMoreResult {
    data object None : LoadMoreResult()
    data class Top(val groupId: String, val adapterItems: List<ListItem>, val contentGroupList: List<GroupEntry>?) : LoadMoreResult()
    data class Bottom(val groupId: String, val adapterItems: List<ListItem>, val contentGroupList: List<GroupEntry>?) : LoadMoreResult()
}

/** Paging down from the list's last group (the column's list, its row at the edge, the grid's last group and groups). */
data class BottomLoadInput(val channelList: List<ListItem>, val focusedPosition: Int, val nextPage: String, val channelGroupIds: List<GroupEntry>?) {
    val contentGroupList get() = channelGroupIds
    val adapterItems get() = channelList
}

/** Paging up from the list's first group, unless it is the grid's first group ([previousPage]) already. */
data class TopLoadInput(val channelList: List<ListItem>, val focusedPosition: Int, val previousPage: String, val channelGroupIds: List<GroupEntry>?) {
    val groupId get() = previousPage
    val contentGroupList get() = channelGroupIds
    val adapterItems get() = channelList
}

/** The list's groups, to rebuild it from. */
interface WelviLiaSource {
    val groupIds: List<String>
    val contentGroupList: List<GroupEntry>
}

/** A channel row acted on (favourites), with the grid's groups and those the list holds. */
data class ChannelCell(
    val channelGroupIds: List<GroupEntry>,
    val filteredList: List<String>,
    val channel: ListItem.ChannelItem,
) : WelviLiaSource {
    val channelItem get() = channel
    override val groupIds get() = filteredList
    override val contentGroupList get() = channelGroupIds
}

/** Where the list scrolls to: a position, whether selected (the first scroll, animated), and the channel row there. */
data class ScrollPosition(val position: Int, val isSelected: Boolean, val channel: ListItem.ChannelItem?)

/** The channel column's name for [ScrollPosition]. */
typealias PositionToScroll = ScrollPosition

/** A new list for the adapter from the load [position] answered; [shouldScroll] (to its group) when it was built from scratch. */
data class ChannelPage(val items: List<ListItem>, val position: ResponseAdapterItem, val shouldScroll: Boolean)

/** The channel column's name for [ChannelPage]. */
typealias CheckMarkerResponse = ChannelPage

/** Scroll the list to the channel of the group the load [responsePosition] answered. */
data class ScrollRequest(val adapterItems: List<ListItem>, val responsePosition: ResponseAdapterItem) {
    val target get() = Target(responsePosition.focusedContentGroupId)

    data class Target(val targetGroupId: String)
}

/** Focus the channel [activeChannelId] in its group of [channelList]. */
data class FocusRequest(val channelList: List<ListItem>, val activeChannelId: String, val focusedProgramId: String?) {
    val adapterItems get() = channelList
    val channelId get() = activeChannelId
    val groupId get() = channelList.firstOrNull { it is ListItem.ChannelItem && it.channelId == activeChannelId }?.groupId.orEmpty()
}

/** A channel the column is to focus, with the programme focus came from. */
data class ChannelFocus(val channelId: String, val programId: String)
