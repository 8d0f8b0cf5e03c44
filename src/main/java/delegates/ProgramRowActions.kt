package delegates

import channellist.ChannelListItems.ProgramItem
import channellist.ChannelListItems.ProgramItem.AvailableProgramItem
import epgcontract.ChannelsContract

/** Hands the programme rows' clicks to the screen; a row taking focus tells the grid the programmes are focused. */
class ProgramRowActions(private val contract: ChannelsContract?, private val listener: ProgramsClickListener) {
    fun onClick(item: ProgramItem) {
        if (item is AvailableProgramItem) listener.onProgramClicked(item)
    }

    fun onLongClick(item: ProgramItem): Boolean {
        if (item is AvailableProgramItem) listener.onProgramLongClicked(item)
        return item is AvailableProgramItem
    }

    fun onFocused() {
        contract?.onProgramsFocused()
    }

    class Factory {
        fun create(contract: ChannelsContract?, listener: ProgramsClickListener) = ProgramRowActions(contract, listener)
    }
}
