package epgholders

import ak.RowWidget
import channellist.ChannelListItems.ListItem

/** The EPG channel column's rows: how a row is made and an item bound into it (the group column's [RowWidget]). */
typealias ViewHolderFactory = RowWidget<ListItem>
