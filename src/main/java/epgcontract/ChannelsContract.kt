package epgcontract

import channellist.ChannelListItems.Row
import com.ixdezo.tv.ui.live.new_epg.grid.channels.ChannelGridSelection
import com.ixdezo.tv.ui.live.new_epg.grid.channels.ChannelSelection

/** What the EPG grid's columns tell the grid that holds them (their parent fragment). */
interface ChannelsContract {
    /** The programme column loaded a channel's day rows. */
    fun onChannelDaysChanged(days: List<Row>)

    fun onProgramsReset()

    fun onChannelFocused()

    fun onProgramFocusRequested()

    /** The programme column shows [channelId]'s programmes. */
    fun onChannelChanged(channelId: String)

    /** Focus left the programmes for their channel. */
    fun onChannelSelected(selection: ChannelSelection)

    fun onProgramsFocused()

    fun onProgramsLeft()

    /** The day column: a day focused, a day clicked (the programmes move to it), focus gone left. */
    fun onDayFocused(item: Row)

    fun onDayClicked(item: Row)

    fun onDaysFocusLost()

    /** The group column: a day was chosen there; focus goes right to the channels of a group. */
    fun onDaySelected()

    fun focusChannelGrid(selection: ChannelGridSelection)
}
