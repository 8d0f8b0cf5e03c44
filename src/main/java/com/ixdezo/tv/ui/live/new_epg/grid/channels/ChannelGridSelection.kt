package com.ixdezo.tv.ui.live.new_epg.grid.channels

/** Focus handed from the group column to the channels: the group's name and, after a day was chosen, its content group. */
data class ChannelGridSelection(val name: String, val contentGroupId: String?)
