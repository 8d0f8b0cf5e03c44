package com.ixdezo.tv.ui.live.new_epg.grid.group.adapter

import channellist.ChannelListItems.ContentGroup.GroupEntry

/** Hears the group column: focus left the list, a group chosen, focus moving on, a group held in focus (then chosen). */
interface GroupAdapterListener {
    fun onListFocusExit()

    fun onContentSelected(item: GroupEntry)

    fun onFocusCleared() = Unit

    fun onGroupFocused(entry: GroupEntry) = onContentSelected(entry)
}

/** A group that took focus, at its position. */
data class GroupFocusEvent(val entry: GroupEntry, val position: Int)
