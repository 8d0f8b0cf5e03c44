/*
 * Callbacks that a programme row sends to its screen, each carrying the AvailableProgramItem
 * involved.
 */
package delegates

import channellist.ChannelListItems.ProgramItem.AvailableProgramItem

/** What the programme rows tell their screen. */
interface ProgramsClickListener {
    fun onProgramClicked(item: AvailableProgramItem)

    fun onProgramLongClicked(item: AvailableProgramItem)

    fun onProgramPlayClicked(item: AvailableProgramItem)

    fun onProgramOpened(item: AvailableProgramItem)
}
