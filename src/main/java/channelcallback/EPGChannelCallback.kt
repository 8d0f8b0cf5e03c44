package channelcallback

import channellist.ChannelListItems.ListItem.ChannelItem

/** What the EPG's channel column does with its channels: one held in focus (its programmes), clicked (played), long pressed (favourites). */
interface EPGChannelCallback {
    fun onChannelSelected(channelItem: ChannelItem)

    fun onChannelClick(channelItem: ChannelItem)

    fun onChannelLongClick(channelItem: ChannelItem)
}
