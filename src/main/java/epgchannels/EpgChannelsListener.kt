package epgchannels

import android.view.View
import channellist.ChannelListItems.ListItem
import epggrid.EpgGridState

/**
 * What the EPG's channel column hands on from its rows: the row held in focus (its item, view and
 * position), a channel's programmes to load, a row clicked or long pressed; the rest the column
 * may restyle itself.
 */
interface EpgChannelsListener {
    fun setEpgFocusedItem(item: ListItem)

    fun getFocusedItem(): ListItem.ChannelItem?

    fun saveViewHolderViewReference(view: View)

    fun getViewHolderViewReference(): View?

    fun setAdapterPosition(position: Int)

    fun loadChannelPrograms(item: ListItem.ChannelItem)

    fun onChannelClicked(item: ListItem)

    fun onChannelLongClicked(item: ListItem): Boolean

    /** A row without programmes (the empty favourites) holds focus: the programmes are cleared. */
    fun updateProgramsAdapter()

    fun clearCacheRunnable() = Unit

    fun setState(state: EpgGridState) = Unit

    fun removeFocusFromChannelItem() = Unit

    fun fabGridInverse() = Unit

    fun hideChannelNumber() = Unit
}
