package com.ixdezo.tv.ui.live.new_epg.grid.channels

/** The channel a programme belongs to, as the programme column hands focus back to it. */
data class ChannelSelection(val channelId: String, val programChannelId: String)
