package com.ixdezo.tv.ui.live.new_epg.grid.group

import channellist.ChannelListItems
import channellist.ChannelListItems.ContentGroup.GroupEntry

/** What the group column asks of the grid holding it: focus back, selection cleared, a group's channels shown. */
interface GroupNavigation {
    fun returnFocus()

    fun resetSelection()

    fun showContentGroup(groups: List<GroupEntry>, name: String)
}

/** The grid holding the group column, if any. */
internal val EPGWelviLiaFragment.navigationDelegate: GroupNavigation? get() = parentFragment as? GroupNavigation

/** Up or down from the highlighted group: the group there (or the highlighted one at an end) in [list]. */
internal fun ContentGroupSelection(category: ChannelListItems.Category, list: List<ChannelListItems.ContentGroup>, highlighted: Int?): UpOrDownParams {
    val at = highlighted ?: list.indexOfFirst { it is GroupEntry }
    val next = list.getOrNull(at + if (category == ChannelListItems.Category.UP) -1 else 1) as? GroupEntry
    return UpOrDownParams(next ?: list[at] as GroupEntry, list)
}
