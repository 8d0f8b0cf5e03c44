/*
 * Shows the EPG's content groups in a horizontal grid and drives it from the LiveData of
 * EPGWelviLiaViewModel. A new welviLia state is submitted to the adapter. Once the list is
 * committed, the view model may be asked for a highlight, which comes back through
 * highlightedIndex to highlight, scroll and open that group via navigationDelegate. Up/down moves
 * are sent to the view model and come back as upOrDownIndex. Moving right hands the highlighted
 * group, together with the content group id stored by onDaySelected, to the channel grid. The
 * layout binding is set in onCreateView, and every grid access depends on it.
 */
package com.ixdezo.tv.ui.live.new_epg.grid.group

import focus.OutsideFocusSearchListener
import focus.FocusSearchResult
import base.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.ixdezo.tv.R
import com.ixdezo.tv.base.AppBrowseHorizontalGridView
import com.ixdezo.tv.databinding.FragmentEpgWelviLiaBinding
import com.ixdezo.tv.tracer.AppFlowTracerHolder
import com.ixdezo.tv.tracer.TracerEvents
import com.ixdezo.tv.ui.live.new_epg.adapter.decorations.CenterItemHighlightDecoration
import com.ixdezo.tv.ui.live.new_epg.adapter.decorations.EdgeItemDecoration
import com.ixdezo.tv.ui.live.new_epg.adapter.decorations.addDecoration
import com.ixdezo.tv.ui.live.new_epg.grid.channels.ChannelGridSelection
import com.ixdezo.tv.ui.live.new_epg.grid.group.adapter.EPGContentGroupAdapter
import com.ixdezo.tv.ui.live.new_epg.grid.group.adapter.GroupAdapterListener
import com.ixdezo.tv.util.extension.observeLiveData
import focus.FocusState
import javax.inject.Inject
import kotlin.properties.Delegates
import channellist.ChannelListItems
import channellist.ChannelListItems.ContentGroup.GroupEntry

class EPGWelviLiaFragment : BaseFragment(), GroupAdapterListener {

    @Inject
    lateinit var adapterFactory: EPGContentGroupAdapter.Companion.Factory

    /**
     * The adapter is created lazily, so the injected factory is already set at first use. Passing
     * this registers the fragment as the GroupAdapterListener.
     */
    val adapter: EPGContentGroupAdapter by lazy { adapterFactory.create(this) }
    private val viewModel by viewModels<EPGWelviLiaViewModel>()
    private val edgeDecoration = EdgeItemDecoration()
    private val centerHighlightDecoration = CenterItemHighlightDecoration()
    /**
     * The notNull delegate throws if layout is read before onCreateView assigns it.
     */
    private var layout by Delegates.notNull<FragmentEpgWelviLiaBinding>()

    override fun setupRecyclerView() {
        layout.epgWelviLiaGv.adapter = adapter
        layout.epgWelviLiaGv.setFocusSearchListener(focusSearchListener)
        layout.epgWelviLiaGv.addDecoration(edgeDecoration)
        layout.epgWelviLiaGv.addDecoration(centerHighlightDecoration)
    }

    override fun observeViewModels() {
        // welviLia fills the list. upOrDownIndex moves focus. highlightedIndex marks a group and
        // opens it.
        observeLiveData(viewModel.welviLia, ::observeContent)
        observeLiveData(viewModel.upOrDownIndex, ::observeNewAdapterPosition)
        observeLiveData(viewModel.highlightedIndex, ::observeHighLightAdapterPosition)
        observeLiveData(viewModel.failures) { failureHandler.handle(requireContext(), it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model receives this fragment's lifecycle events.
        getLifecycle().addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        layout = FragmentEpgWelviLiaBinding.inflate(inflater, container, false)
        return layout.root
    }

    override fun onListFocusExit() {
        navigationDelegate?.returnFocus()
    }

    override fun onContentSelected(item: GroupEntry) {
        // The id is cleared, so a later focus handover builds ChannelGridSelection with null until
        // onDaySelected sets it again.
        viewModel.selectedContentGroupId = null
        navigationDelegate?.resetSelection()
        navigationDelegate?.showContentGroup(getWelviLia(), item.name)
    }

    fun onItemSelected(item: ChannelListItems.Category) {
        // The view model gets the current list and highlighted position. Its answer comes back
        // through upOrDownIndex into observeNewAdapterPosition.
        viewModel.upOrDownContentGroup(
            ContentGroupSelection(
                item,
                adapter.currentList,
                adapter.highlightedPosition()
            )
        )
    }

    fun onDaySelected(groupId: String, contentGroupId: String) {
        adapter.findItemFocus(layout.epgWelviLiaGv, groupId)
        layout.contentGroupToday
            .root
            .setBackgroundResource(R.drawable.bg_epg_cg_day_selected_state)
        // This id is read by focusSearchListener when focus moves right.
        viewModel.selectedContentGroupId = contentGroupId
        channelsContract()?.onDaySelected()
    }

    fun clearSelection() {
        // With no highlighted position, only the focus mode and the background change.
        adapter.setFocusState(FocusState.Mode.NONE)
        adapter.highlightedPosition()?.let {
            adapter.highlight(it)
            // notifyItemChanged forces a rebind, so the highlighted item redraws for the cleared
            // focus mode.
            adapter.notifyItemChanged(it)
        }
        layout.contentGroupToday
            .root
            .setBackgroundResource(R.drawable.bg_epg_cg_day_unselected_state)
    }

    /**
     * Items that are not a GroupEntry are skipped. With no GroupEntry at all, both this and
     * getLastGroupName return "".
     */
    fun getFirstGroupName(): String = adapter.currentList
        .filterIsInstance<GroupEntry>()
        .firstOrNull()
        ?.name ?: ""

    fun getLastGroupName(): String = adapter.currentList
        .filterIsInstance<GroupEntry>()
        .lastOrNull()
        ?.name ?: ""

    /**
     * Returns an empty list until welviLia has a value.
     */
    fun getWelviLia(): List<GroupEntry> {
        // Only GroupEntry items are kept, so other item types in the state never reach
        // navigationDelegate.
        return viewModel.welviLia.value
            ?.items
            ?.filterIsInstance<GroupEntry>()
            ?.toList() ?: emptyList()
    }

    private fun observeContent(response: WelviLiaState) {
        // The callback runs after the diff is committed, so onContentLoaded works on the new
        // currentList.
        adapter.submitList(response.items) { onContentLoaded(response) }
    }

    private fun onContentLoaded(response: WelviLiaState) {
        edgeDecoration.reset()
        if (response.shouldHighlight)
            // The highlight is computed against the committed list. Its result arrives through
            // highlightedIndex.
            viewModel.highlightContentGroup(adapter.currentList)

        AppFlowTracerHolder.getEpgGridTracer().trace(TracerEvents.GroupsLoaded)
    }

    private fun observeNewAdapterPosition(index: Int) {
        adapter.moveToPosition(layout.epgWelviLiaGv, index)
    }

    private fun observeHighLightAdapterPosition(index: Int) {
        adapter.highlight(index)
        adapter.scrollToPosition(layout.epgWelviLiaGv, index)
        // index must lie within currentList, or this lookup throws.
        val item = adapter.currentList[index]
        if (item is GroupEntry) {
            navigationDelegate?.showContentGroup(getWelviLia(), item.name)
        }
    }

    // Moving right hands the highlighted group over to the channel grid
    private val focusSearchListener by lazy(LazyThreadSafetyMode.NONE) {
        object : OutsideFocusSearchListener {
            override fun focusSearch(focused: View?, direction: Int): FocusSearchResult {
                if (direction == View.FOCUS_RIGHT) {
                    // The handover happens only when adapter.initialFocus is true. The focus state is
                    // cleared even when the highlighted item is not a GroupEntry.
                    if (adapter.initialFocus) {
                        adapter.highlightedPosition()?.let { index ->
                            adapter.currentList[index].takeIf { it is GroupEntry }?.let {
                                (it as GroupEntry).let { item ->
                                    channelsContract()?.focusChannelGrid(
                                        ChannelGridSelection(
                                            item.name,
                                            viewModel.selectedContentGroupId
                                        )
                                    )
                                }
                            }
                        }
                        adapter.setFocusState(FocusState.Mode.NONE)
                    }
                }

                // The focused view is returned as the target for every direction, right included.
                return FocusSearchResult.Target(focused)
            }
        }
    }
}
