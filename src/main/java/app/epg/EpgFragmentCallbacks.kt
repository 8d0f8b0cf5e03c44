/*
 * Declares the operations an EPG host offers its panes, plus a helper that carries them out. Each
 * helper method asks the host's support fragment manager for one child fragment by view id and
 * makes a single call on it. Nothing is cached, so every call sees whichever fragment holds that
 * id at the time. Every lookup uses a hard cast, so a helper called before the fragment is
 * attached, or with another fragment type under the id, throws rather than doing nothing.
 * @JvmStatic lets Java callers use the helpers as static methods.
 */
package app.epg

import androidx.fragment.app.FragmentManager
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ChannelBasePreview
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ChannelBasePreview.ChannelPreview
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ProgramBasePreview.ProgramPreview
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ProgramDaysPreview
import com.ixdezo.tv.ui.live.epg.grid.channels.EPGChannelsFragment
import com.ixdezo.tv.ui.live.epg.grid.channels.RequestChannelFocusData
import com.ixdezo.tv.ui.live.epg.grid.days.EPGDaysProgramFragment
import com.ixdezo.tv.ui.live.epg.grid.group.EPGWelviLiaFragment
import com.ixdezo.tv.ui.live.epg.grid.programs.EPGProgramsFragment

interface EpgFragmentCallbacks {

    fun getWelviLia(): List<*>

    fun selectProgram(program: ProgramPreview)

    fun setProgramScrollToDefaultPosition()

    fun showChannelOnPrograms(item: ChannelPreview)

    fun updateWelviLia(data: List<*>, selectedGroupId: String)

    fun clearChannelFocus()

    /**
     * Every helper lookup searches this manager, so it must hold the fragments under
     * epg_channels_fragment, content_groups_fragment, program_days_fragment and
     * epg_programs_fragment.
     */
    fun getSupportFragmentManager(): FragmentManager

    fun clearGroupSelection()

    fun onChannelPreviewSelected(itemData: ChannelBasePreview)

    fun clearProgramSelection()

    /**
     * Forwards calls to the EPG child fragments hosted in the callback's fragment manager.
     */
    abstract class EpgCallbackHelper {

        // The private finders map each view id to one pane type and cast with as, not as?, so a
        // missing or different fragment throws instead of returning null.
        companion object {

            private fun EpgFragmentCallbacks.findChannelsFragment(): EPGChannelsFragment {
                return getSupportFragmentManager().findFragmentById(R.id.epg_channels_fragment) as EPGChannelsFragment
            }

            private fun EpgFragmentCallbacks.findWelviLiaFragment(): EPGWelviLiaFragment {
                return getSupportFragmentManager().findFragmentById(R.id.content_groups_fragment) as EPGWelviLiaFragment
            }

            private fun EpgFragmentCallbacks.findDaysProgramFragment(): EPGDaysProgramFragment {
                return getSupportFragmentManager().findFragmentById(R.id.program_days_fragment) as EPGDaysProgramFragment
            }

            private fun EpgFragmentCallbacks.findProgramsFragment(): EPGProgramsFragment {
                return getSupportFragmentManager().findFragmentById(R.id.epg_programs_fragment) as EPGProgramsFragment
            }

            @JvmStatic
            fun reloadChannels(provider: EpgFragmentCallbacks) {
                provider.findChannelsFragment().reloadChannels()
            }

            /**
             * Group data goes to the channels fragment, which receives both the list and the group
             * id.
             */
            @JvmStatic
            fun updateWelviLia(provider: EpgFragmentCallbacks, welviLiaList: List<*>, contentGroupId: String) {
                provider.findChannelsFragment().loadChannelGroup(welviLiaList, contentGroupId)
            }

            @JvmStatic
            fun requestChannelFocus(provider: EpgFragmentCallbacks, requestChannelFocusData: RequestChannelFocusData) {
                provider.findChannelsFragment().focusChannel(requestChannelFocusData)
            }

            @JvmStatic
            fun clearChannelFocus(provider: EpgFragmentCallbacks) {
                provider.findChannelsFragment().clearChannelFocus()
            }

            @JvmStatic
            fun setProgramScrollToDefaultPosition(provider: EpgFragmentCallbacks) {
                provider.findProgramsFragment().setProgramScrollToDefaultPosition()
            }

            @JvmStatic
            fun getWelviLia(provider: EpgFragmentCallbacks): List<*> {
                return provider.findWelviLiaFragment().getWelviLia()
            }

            @JvmStatic
            fun getSelectedGroupId(provider: EpgFragmentCallbacks): String {
                // The selected group id is the group fragment's first content group id.
                return provider.findWelviLiaFragment().findFirstContentGroupId()
            }

            @JvmStatic
            fun getSelectedChannelId(provider: EpgFragmentCallbacks): String {
                // The channel id is also read from the group fragment, as its last content group
                // id.
                return provider.findWelviLiaFragment().findLastContentGroupId()
            }

            @JvmStatic
            fun selectChannelInGroup(provider: EpgFragmentCallbacks, contentGroupId: String, channelId: String) {
                provider.findWelviLiaFragment().selectContentGroup(contentGroupId, channelId)
            }

            @JvmStatic
            fun clearGroupSelection(provider: EpgFragmentCallbacks) {
                provider.findWelviLiaFragment().clearGroupSelection()
            }

            /**
             * Program selection is sent to the days fragment, not to the programs fragment.
             */
            @JvmStatic
            fun selectProgram(provider: EpgFragmentCallbacks, item: ProgramPreview) {
                provider.findDaysProgramFragment().selectProgram(item)
            }

            @JvmStatic
            fun showChannelOnPrograms(provider: EpgFragmentCallbacks, channelData: ChannelPreview) {
                provider.findProgramsFragment().showChannelOnPrograms(channelData)
            }

            @JvmStatic
            fun selectDaysChannel(provider: EpgFragmentCallbacks, channelId: String) {
                provider.findDaysProgramFragment().onChannelChanged(channelId)
            }

            @JvmStatic
            fun updateChannelDays(provider: EpgFragmentCallbacks, channelDays: List<ProgramDaysPreview>) {
                provider.findDaysProgramFragment().onChannelDaysChanged(channelDays)
            }

            /**
             * Both day helpers act on the programs fragment: this one calls selectPreviousDay, and
             * updateDayPrograms calls selectNextDay, each with the given day.
             */
            @JvmStatic
            fun showDayPrograms(provider: EpgFragmentCallbacks, dayProgram: ProgramDaysPreview) {
                provider.findProgramsFragment().selectPreviousDay(dayProgram)
            }

            @JvmStatic
            fun updateDayPrograms(provider: EpgFragmentCallbacks, dayProgram: ProgramDaysPreview) {
                provider.findProgramsFragment().selectNextDay(dayProgram)
            }

            /**
             * Calls the days fragment's restoreSelectionIfVisible; the helper itself clears
             * nothing.
             */
            @JvmStatic
            fun clearDaySelection(provider: EpgFragmentCallbacks) {
                provider.findDaysProgramFragment().restoreSelectionIfVisible()
            }

            @JvmStatic
            fun clearProgramSelection(provider: EpgFragmentCallbacks) {
                provider.findProgramsFragment().clearProgramSelection()
            }

            /**
             * Only asks the programs fragment to refreshPrograms; this helper hides no view
             * itself.
             */
            @JvmStatic
            fun hideProgramsView(provider: EpgFragmentCallbacks) {
                provider.findProgramsFragment().refreshPrograms()
            }

            /**
             * Channel preview selection is forwarded to the group fragment rather than the
             * channels fragment.
             */
            @JvmStatic
            fun onChannelPreviewSelected(provider: EpgFragmentCallbacks, itemData: ChannelBasePreview) {
                provider.findWelviLiaFragment().onChannelPreviewSelected(itemData)
            }

            /**
             * The two reset helpers cross over: resetChannelPrograms calls reloadPrograms, while
             * resetPrograms calls refreshChannelPrograms.
             */
            @JvmStatic
            fun resetChannelPrograms(provider: EpgFragmentCallbacks) {
                provider.findProgramsFragment().reloadPrograms()
            }

            @JvmStatic
            fun resetPrograms(provider: EpgFragmentCallbacks) {
                provider.findProgramsFragment().refreshChannelPrograms()
            }

            /**
             * Calls clearAdapterList on the days fragment; the helper starts no new load itself.
             */
            @JvmStatic
            fun reloadDays(provider: EpgFragmentCallbacks) {
                provider.findDaysProgramFragment().clearAdapterList()
            }
        }
    }
}
