package com.ixdezo.tv.ui.live.new_epg.grid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import channellist.ChannelListItems.ListItem.ChannelItem
import channellist.ChannelListItems.Row
import com.ixdezo.android.domain.model.asset.live.LiveChannel
import com.ixdezo.tv.R
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.live.new_epg.grid.channels.ChannelSelection
import com.ixdezo.tv.ui.live.new_epg.grid.channels.ChannelFocus
import com.ixdezo.tv.ui.live.new_epg.grid.channels.EPGChannelsFragment
import com.ixdezo.tv.ui.live.new_epg.grid.channels.ChannelGridSelection
import com.ixdezo.tv.ui.live.new_epg.grid.days.EPGDaysProgramFragment
import com.ixdezo.tv.ui.live.new_epg.grid.group.EPGWelviLiaFragment
import com.ixdezo.tv.ui.live.new_epg.grid.group.GroupNavigation
import channellist.ChannelListItems.ContentGroup.GroupEntry
import channellist.ChannelListItems.ProgramItem.AvailableProgramItem
import com.ixdezo.tv.ui.live.new_epg.grid.programs.EPGProgramsFragment
import dagger.hilt.internal.GeneratedComponentManager
import epgcontract.ChannelsContract

/**
 * The new EPG's grid over the live picture: the live area's group column, the channel column, and the
 * day column over the programme column on the channel playing; its columns are given their fields as
 * they attach. A group chosen fills the channel column with its channels, whose channel held in focus
 * (first the one playing if the group holds it, else its first) shows its programmes; a day clicked
 * moves the programmes to that day's first. Focus moves groups -> channels -> programmes and back.
 */
class EPGGridFragment : Fragment(), ChannelsContract, GroupNavigation {
    /** The channel the programme column shows, and its day rows. */
    var channelId = ""
        private set
    var days: List<Row> = emptyList()
        private set
    private var focusTaken = false

    private fun component() = (requireActivity().application as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        childFragmentManager.addFragmentOnAttachListener { _, child ->
            component().liveGraph.injectChild(child)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_epg_grid, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back from a programme's details (their back result) gives the focus back to that programme once the column, shown anew,
        // has put back its programmes; its list holds the focus until the programme is laid out.
        parentFragmentManager.setFragmentResultListener("action_result_back", viewLifecycleOwner) { _, _ -> view.post {
            val programs = programs()?.takeIf { it.view != null } ?: return@post
            val list = programs.requireView().findViewById<com.ixdezo.tv.base.AppBrowseHorizontalGridView>(R.id.programs_list)!!
            programs.adapter.focusedPosition?.let { programs.adapter.focusItem(list, it) }
            list.requestFocus()
        } }
        if (childFragmentManager.findFragmentById(R.id.epg_programs_fragment) != null) return
        val programs = EPGProgramsFragment()
        childFragmentManager.beginTransaction().replace(R.id.content_groups_fragment, EPGWelviLiaFragment())
            .replace(R.id.epg_channels_fragment, EPGChannelsFragment())
            .replace(R.id.program_days_fragment, EPGDaysProgramFragment())
            .replace(R.id.epg_programs_fragment, programs).commitNow()
        val args = requireArguments()
        val id = args.getString(ARG_CHANNEL_ID).orEmpty()
        programs.onProgramSelected(
            ChannelItem(id, id, args.getString(ARG_NAME).orEmpty(), args.getInt(ARG_NUMBER), null, args.getString(ARG_GROUP_ID).orEmpty(), 0),
        )
    }

    override fun onChannelDaysChanged(days: List<Row>) {
        this.days = days
        // The day column takes the rows of the channel it was last told of.
        daysColumn()?.takeIf { it.view != null }?.run {
            showEmptyState(channelId)
            onChannelsLoaded(days)
        }
    }

    override fun onChannelChanged(channelId: String) {
        this.channelId = channelId
    }

    private fun daysColumn() = childFragmentManager.findFragmentById(R.id.program_days_fragment) as? EPGDaysProgramFragment

    override fun onDayClicked(item: Row) {
        val programs = childFragmentManager.findFragmentById(R.id.epg_programs_fragment) as? EPGProgramsFragment ?: return
        val first = programs.adapter.items.indexOfFirst { it is AvailableProgramItem && it.startTime >= item.startTime }
        if (first < 0) return
        programs.adapter.selectPosition(first)
        programs.adapter.focusItem(programs.requireView().findViewById<com.ixdezo.tv.base.AppBrowseHorizontalGridView>(R.id.programs_list)!!, first)
    }

    override fun onDayFocused(item: Row) = Unit

    private fun programs() = childFragmentManager.findFragmentById(R.id.epg_programs_fragment) as? EPGProgramsFragment

    private fun channels() = childFragmentManager.findFragmentById(R.id.epg_channels_fragment) as? EPGChannelsFragment

    private fun groups() = childFragmentManager.findFragmentById(R.id.content_groups_fragment) as? EPGWelviLiaFragment

    override fun showContentGroup(groups: List<GroupEntry>, name: String) {
        val group = groups.firstOrNull { it.name == name } ?: return
        channels()?.reloadChannels(groups, group.id)
    }

    override fun returnFocus() = programs()?.requestChannelProgramFocus() ?: Unit

    /** The channel column: focus right to the programmes, left to the channel's group. */
    fun focusPrograms() = returnFocus()

    fun openChannelGroup(itemId: String, channelGroupId: String) {
        val groups = groups() ?: return
        groups.adapter.findItemFocus(groups.requireView().findViewById(R.id.epg_welvi_lia_gv)!!, channelGroupId)
    }

    /** The groups the channel column pages through, and its edges: the last group and the first. */
    fun selectedGroupIds() = groups()?.getWelviLia()

    fun channelGroupIds() = selectedGroupIds().orEmpty()

    fun nextPage() = selectedGroupIds()?.lastOrNull()?.id

    fun previousPage() = selectedGroupIds()?.firstOrNull()?.id

    /** A channel of the column shows its programmes (by day). */
    fun showPrograms(item: ChannelItem) {
        if (item.id != channelId) programs()?.onProgramSelected(item)
    }

    /** A row without programmes (the empty favourites) holds focus. */
    fun clearPrograms() = programs()?.clearPrograms() ?: Unit

    /** The column's channel in view: the first one (the channel playing, as the grid opens) takes the focus. */
    fun setCurrentChannel(item: ChannelItem) {
        if (focusTaken) return
        focusTaken = true
        channels()?.restoreChannelFocus(ChannelFocus(item.channelId, ""))
    }

    fun onChannelFocusChanged() = Unit

    fun onChannelScrolled() = Unit

    override fun resetSelection() = Unit

    override fun onDaySelected() = Unit

    /** Focus going right from the groups lands on the channel whose programmes show. */
    override fun focusChannelGrid(selection: ChannelGridSelection) = channels()?.restoreChannelFocus(ChannelFocus(channelId, "")) ?: Unit

    override fun onDaysFocusLost() = Unit

    override fun onProgramsReset() = Unit

    override fun onChannelFocused() = Unit

    override fun onProgramFocusRequested() = Unit

    /** Focus going left from the programmes lands on their channel. */
    override fun onChannelSelected(selection: ChannelSelection) = channels()?.restoreChannelFocus(ChannelFocus(selection.channelId, selection.programChannelId)) ?: Unit

    override fun onProgramsFocused() = Unit

    override fun onProgramsLeft() = Unit

    companion object {
        private const val ARG_CHANNEL_ID = "channel_id"
        private const val ARG_NAME = "channel_name"
        private const val ARG_NUMBER = "channel_number"
        private const val ARG_GROUP_ID = "group_id"

        fun newInstance(channel: LiveChannel, groupId: String) = EPGGridFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_CHANNEL_ID, channel.uuid)
                putString(ARG_NAME, channel.name)
                putInt(ARG_NUMBER, channel.number)
                putString(ARG_GROUP_ID, groupId)
            }
        }
    }
}
