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
import com.ixdezo.tv.ui.live.new_epg.grid.days.EPGDaysProgramFragment
import channellist.ChannelListItems.ProgramItem.AvailableProgramItem
import com.ixdezo.tv.ui.live.new_epg.grid.programs.EPGProgramsFragment
import dagger.hilt.internal.GeneratedComponentManager
import epgcontract.ChannelsContract

/**
 * The new EPG's grid over the live picture. It holds the day column over the programme column on the
 * channel playing (the channel and group columns stay out of the build); its columns are given their
 * fields as they attach. A day clicked moves the programmes to that day's first.
 */
class EPGGridFragment : Fragment(), ChannelsContract {
    /** The channel the programme column shows, and its day rows. */
    var channelId = ""
        private set
    var days: List<Row> = emptyList()
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        childFragmentManager.addFragmentOnAttachListener { _, child ->
            ((requireActivity().application as GeneratedComponentManager<*>).generatedComponent() as AppComponent).liveGraph.injectChild(child)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_epg_grid, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(R.id.epg_programs_fragment) != null) return
        val programs = EPGProgramsFragment()
        childFragmentManager.beginTransaction().replace(R.id.program_days_fragment, EPGDaysProgramFragment())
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
