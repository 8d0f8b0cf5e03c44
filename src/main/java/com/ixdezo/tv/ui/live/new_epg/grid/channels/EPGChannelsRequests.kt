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

/** A group's channels and those of the group above it, loaded together. */
data class TwoChannelRequest(
    val fromGroupId: String,
    val toGroupId: String,
    val contentGroupList: List<GroupEntry>,
    val adapterItems: List<ListItem>,
)

/** Whether paging found a group to load above or below the list's edge group. */
sealed class LoadMoreResult {
    data object None : LoadMoreResult()
    data class Top(val groupId: String, val adapterItems: List<ListItem>, val contentGroupList: List<GroupEntry>?) : LoadMoreResult()
    data class Bottom(val groupId: String, val adapterItems: List<ListItem>, val contentGroupList: List<GroupEntry>?) : LoadMoreResult()
}

/** Paging down from the list's last group. */
data class BottomLoadInput(val contentGroupList: List<GroupEntry>?, val adapterItems: List<ListItem>)

/** Paging up from the list's first group, unless it is [groupId] already. */
data class TopLoadInput(val groupId: String, val contentGroupList: List<GroupEntry>?, val adapterItems: List<ListItem>)

/** The list's groups, to rebuild it from. */
interface WelviLiaSource {
    val groupIds: List<String>
    val contentGroupList: List<GroupEntry>
}

/** A channel row acted on (favourites), with the groups the list holds. */
data class ChannelCell(
    val channelItem: ListItem.ChannelItem,
    override val groupIds: List<String>,
    override val contentGroupList: List<GroupEntry>,
) : WelviLiaSource

/** Where the list scrolls to: a position, whether animated, and the channel row there. */
data class ScrollPosition(val position: Int, val animate: Boolean, val channel: ListItem.ChannelItem?)

/** A new list for the adapter; [replaces] when it was built from scratch. */
data class ChannelPage(val items: List<ListItem>, val response: ResponseAdapterItem, val replaces: Boolean)

/** Scroll the list to the channel of [target]'s group. */
data class ScrollRequest(val adapterItems: List<ListItem>, val target: Target) {
    data class Target(val targetGroupId: String)
}

/** Focus a channel of [groupId]: [channelId], or the one playing, or the group's first. */
data class FocusRequest(val adapterItems: List<ListItem>, val groupId: String, val channelId: String?)
