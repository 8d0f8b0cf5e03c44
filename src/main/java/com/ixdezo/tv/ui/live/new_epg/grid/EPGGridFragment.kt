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
import com.ixdezo.tv.ui.live.new_epg.grid.channels.ChannelGridSelection
import com.ixdezo.tv.ui.live.new_epg.grid.days.EPGDaysProgramFragment
import com.ixdezo.tv.ui.live.new_epg.grid.group.EPGWelviLiaFragment
import com.ixdezo.tv.ui.live.new_epg.grid.group.GroupNavigation
import channellist.ChannelListItems.ContentGroup.GroupEntry
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import channellist.ChannelListItems.ProgramItem.AvailableProgramItem
import com.ixdezo.tv.ui.live.new_epg.grid.programs.EPGProgramsFragment
import dagger.hilt.internal.GeneratedComponentManager
import epgcontract.ChannelsContract

/**
 * The new EPG's grid over the live picture. It holds the day column over the programme column on the
 * channel playing, beside the live area's group column (the channel column stays out of the build); its
 * columns are given their fields as they attach. A day clicked moves the programmes to that day's first;
 * a group chosen shows the programmes of the channel playing if the group holds it, else of its first.
 */
class EPGGridFragment : Fragment(), ChannelsContract, GroupNavigation {
    /** The channel the programme column shows, and its day rows. */
    var channelId = ""
        private set
    var days: List<Row> = emptyList()
        private set
    private var groupLoad: Disposable? = null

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
        if (childFragmentManager.findFragmentById(R.id.epg_programs_fragment) != null) return
        val programs = EPGProgramsFragment()
        childFragmentManager.beginTransaction().replace(R.id.content_groups_fragment, EPGWelviLiaFragment())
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

    override fun showContentGroup(groups: List<GroupEntry>, name: String) {
        val group = groups.firstOrNull { it.name == name } ?: return
        groupLoad?.dispose()
        groupLoad = component().liveGraph.channelsProvider.getChannels(group.id, false, false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ channels ->
                val channel = channels.firstOrNull { it.uuid == channelId } ?: channels.firstOrNull() ?: return@subscribe
                if (channel.uuid != channelId) programs()?.onProgramSelected(ChannelItem(channel.uuid, channel.uuid, channel.name, channel.number, null, group.id, 0))
            }, {})
    }

    override fun returnFocus() = programs()?.requestChannelProgramFocus() ?: Unit

    override fun resetSelection() = Unit

    override fun onDaySelected() = Unit

    /** Focus going right from the groups lands on the programmes (the channel column is out). */
    override fun focusChannelGrid(selection: ChannelGridSelection) = returnFocus()

    override fun onDestroyView() {
        groupLoad?.dispose()
        super.onDestroyView()
    }

    override fun onDaysFocusLost() = Unit

    // Focus moves between the columns: with the programme column alone, it stays there.
    override fun onProgramsReset() = Unit

    override fun onChannelFocused() = Unit

    override fun onProgramFocusRequested() = Unit

    override fun onChannelSelected(selection: ChannelSelection) = Unit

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
