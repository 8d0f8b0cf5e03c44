package epgdays

import channellist.ChannelListItems.Row

/** Hears the EPG's day column: a day focused or clicked. */
interface EpgDaysListener {
    fun onDayFocused(item: Row)

    fun onDayClicked(item: Row)
}
