package channelcallback

import android.view.View
import channellist.ChannelListItems.ListItem
import com.ixdezo.tv.ui.live.new_epg.grid.EPGGridFragment
import epgchannels.EpgChannelsListener

/** The channel column's adapter listener, kept apart from the column's fragment. */
interface AdapterCallbackDelegate : EpgChannelsListener

/**
 * Keeps the channel row held in focus (item, view, position) and hands the rows' channels on to
 * [callback]; a row without programmes clears the grid's programmes through [navigation].
 */
class AdapterCallbackDelegateImpl(
    private val navigation: () -> EPGGridFragment?,
    private val callback: EPGChannelCallback,
) : AdapterCallbackDelegate {
    private var focusedItem: ListItem? = null
    private var focusedView: View? = null
    private var position = -1

    override fun setEpgFocusedItem(item: ListItem) {
        focusedItem = item
    }

    override fun getFocusedItem() = focusedItem as? ListItem.ChannelItem

    override fun saveViewHolderViewReference(view: View) {
        focusedView = view
    }

    override fun getViewHolderViewReference() = focusedView

    override fun setAdapterPosition(position: Int) {
        this.position = position
    }

    /** The channel's programmes show if its row still holds the focus (the focus may have left the column meanwhile). */
    override fun loadChannelPrograms(item: ListItem.ChannelItem) {
        if (focusedView?.hasFocus() != false) callback.onChannelSelected(item)
    }

    override fun onChannelClicked(item: ListItem) {
        (item as? ListItem.ChannelItem)?.let(callback::onChannelClick)
    }

    override fun onChannelLongClicked(item: ListItem): Boolean {
        val channel = item as? ListItem.ChannelItem ?: return false
        callback.onChannelLongClick(channel)
        return true
    }

    override fun updateProgramsAdapter() {
        navigation()?.clearPrograms()
    }

    object Injection {
        class Factory {
            fun create(navigation: () -> EPGGridFragment?, callback: EPGChannelCallback) = AdapterCallbackDelegateImpl(navigation, callback)
        }
    }
}
