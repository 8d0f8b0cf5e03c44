package com.ixdezo.tv.ui.live.new_epg.grid.group

import channellist.ChannelListItems.ContentGroup as ContentGroupItem

/** The group column's list (groups between padding rows) and whether it is the screen's first load. */
data class WelviLiaState(val welviLia: List<ContentGroupItem>, val isFirstLoad: Boolean) {
    val items: List<ContentGroupItem> get() = welviLia

    /** On the first load the column highlights the group the player plays from. */
    val shouldHighlight: Boolean get() = isFirstLoad
}

/** A group moved to by up or down, in the column's [list]. */
data class UpOrDownParams(val selectedItem: ContentGroupItem.GroupEntry, val list: List<ContentGroupItem>)
