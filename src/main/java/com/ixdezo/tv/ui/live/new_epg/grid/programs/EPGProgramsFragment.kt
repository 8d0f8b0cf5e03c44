/*
 * Shows the program list for the one EPG channel picked in the grid, fed by
 * EPGProgramsChannelViewModel. Observers registered in observeViewModels hand program responses to
 * the adapter, and each scroll, focus or highlight step runs in the submitList callback once the
 * new list is committed. The loading state switches between list, day header and empty views, and
 * action events are routed through ActionRouter. Left and right focus moves leave the list through
 * an inner focus-search listener that reports to channelsContract(). The binding must be assigned
 * in onCreateView before any method that reads `layout` runs.
 */
package com.ixdezo.tv.ui.live.new_epg.grid.programs

import base.BaseFragment
import adapters.ProgramsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixdezo.tv.R
import navigation.destination.ActionEvent
import focus.OutsideFocusSearchListener as FocusSearchListener
import focus.FocusSearchResult
import com.ixdezo.tv.databinding.FragmentEpgProgramsBinding
import com.ixdezo.tv.ui.live.new_epg.adapter.decorations.CenterItemHighlightDecoration
import com.ixdezo.tv.ui.live.new_epg.adapter.decorations.highlightCenterItems
import com.ixdezo.tv.ui.live.new_epg.grid.channels.ChannelSelection
import com.ixdezo.tv.util.extension.observe
import dagger.hilt.android.AndroidEntryPoint
import delegates.ProgramRowActions
import delegates.ProgramsClickListener
import events.SwitcherEvents
import focus.FocusState
import info.ProgramsChannelInfo
import channellist.ChannelListItems.ListItem.ChannelItem
import channellist.ChannelListItems.ProgramItem
import channellist.ChannelListItems.ProgramItem.AvailableProgramItem
import channellist.ChannelListItems.Update
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlin.properties.Delegates
import navigation.ActionRouter

@AndroidEntryPoint
class EPGProgramsFragment : BaseFragment(), ProgramsClickListener {
    @Inject
    lateinit var router: ActionRouter

    @Inject
    lateinit var adapterDelegateFactory: ProgramRowActions.Factory

    @Inject
    lateinit var adapterFactory: ProgramsAdapter.Factory

    /**
     * Created on first access, so channelsContract() is read at that moment and not at
     * construction; this fragment is passed in as the click listener.
     */
    private val adapterDelegate by lazy {
        adapterDelegateFactory.create(channelsContract(), this)
    }
    private val channelViewModel: EPGProgramsChannelViewModel by viewModels()
    /**
     * The same instance is attached in setupRecyclerView and used by every render, focus and
     * update method below.
     */
    val adapter by lazy {
        adapterFactory.create(adapterDelegate)
    }
    /**
     * Reading this before onCreateView assigns it throws IllegalStateException.
     */
    private var layout: FragmentEpgProgramsBinding by Delegates.notNull()
    /**
     * One decoration is shared by the list; it is cleared whenever a program takes the focus or
     * selection.
     */
    private val centerItemDecoration = CenterItemHighlightDecoration()
    /**
     * No synchronization; it is built and read on the main thread only.
     */
    private val focusSearchListener by lazy(LazyThreadSafetyMode.NONE) { ProgramsFocusSearchListener() }

    /**
     * Both PlayCatchup and OpenProgram open catch-up, and ClosePanel reopens the channel; any
     * other ActionEvent type matches no branch and is ignored.
     */
    private fun observeEvents(action: ActionEvent) {
        when (action) {
            is SwitcherEvents.PlayLive -> router.openChannel(action)
            is SwitcherEvents.PlayCatchup -> router.openCatchup(action)
            is SwitcherEvents.OpenProgram -> router.openCatchup(action)
            is SwitcherEvents.OpenChannelDetails -> router.openProgramDetails(action)
            is SwitcherEvents.ClosePanel -> router.openChannel(action)
        }
    }

    private fun observeLoading(loadingState: LoadingState) {
        when (loadingState) {
            is LoadingState.Loaded -> {
                // The periodic update starts only when Loaded carries a channel id; a null id
                // skips it.
                loadingState.channelId?.let {
                    channelViewModel.startPeriodicUpdate(it)
                }
                layout.programsList.isVisible = true
                layout.dateHeader.isVisible = false
                layout.emptyStateView.isVisible = false
                if (!layout.channelHeader.root.isVisible) {
                    layout.channelHeader.root.isVisible = true
                }
            }

            is LoadingState.DayHeader -> {
                if (layout.channelHeader.root.isVisible) {
                    layout.channelHeader.root.isVisible = false
                }
                // The list is emptied first; the day header is shown only after that empty list is
                // committed and the list view runs the posted task.
                adapter.submitList(emptyList()) {
                    layout.programsList.post {
                        showProgramDay(loadingState)
                    }
                }
            }

            is LoadingState.Empty -> {
                // Same order as the day header: empty the list, then hide every view in a posted
                // task.
                adapter.submitList(emptyList()) {
                    layout.programsList.post {
                        hideAllLoading()
                    }
                }
            }
        }
    }

    /**
     * Precondition: the list holds at least one AvailableProgramItem, because the cast has no null
     * fallback.
     */
    private fun findFirstProgramItem(
        currentList: List<ProgramItem>,
    ): AvailableProgramItem = currentList.firstOrNull { it is AvailableProgramItem } as AvailableProgramItem

    /**
     * The selection is set at once, while the focus step is posted so it runs after the list has
     * handled the new selection.
     */
    private fun scrollToProgram(response: ProgramsResponse) {
        val position = response.position
        layout.programsList.post {
            applyProgramFocus(response)
        }
        layout.programsList.setSelectedPosition(position)
    }

    private fun applyProgramFocus(response: ProgramsResponse) {
        adapter.selectPosition(response.position)
        showChannelLostFocus()
        centerItemDecoration.clearHighlight()
        // The header channel comes from the first available item in the list, not from the item at
        // the selected position.
        val selectedChannelId = findFirstProgramItem(response.programs).channelInfo.id
        channelViewModel.setChannelHeader(selectedChannelId)
    }

    private fun focusProgramItem(programsResponse: ProgramsResponse) {
        focusProgramAt(programsResponse.position)
        centerItemDecoration.clearHighlight()
    }

    /**
     * Selects only when the row's view is bound and on screen and the list does not already hold
     * focus; highlighting always happens. Example: position 5 scrolled off screen is highlighted
     * but not selected.
     */
    private fun focusProgramAt(
        position: Int,
    ) {
        if (layout.programsList.isItemPartiallyVisible(position) && !layout.programsList.hasFocus()) {
            adapter.selectPosition(position)
            layout.programsList.setSelectedPosition(position)
        }
        adapter.highlightPosition(position)
    }

    private fun RecyclerView.isItemPartiallyVisible(position: Int): Boolean {
        // With no bound holder, for example a row outside the laid-out area, the answer is false.
        val holder = findViewHolderForAdapterPosition(position) ?: return false
        val layoutManager = layoutManager
        // Passing true for completelyVisible means the whole item view must lie inside the list
        // bounds.
        return layoutManager?.isViewPartiallyVisible(holder.itemView, true, true) == true
    }

    private fun observeProgram(programsResponse: ProgramsResponse) {
        val programs = programsResponse.programs
        if (programs.isEmpty()) {
            showChannelEmptyState()
        } else {
            renderPrograms(programsResponse)
        }
    }

    private fun showChannelEmptyState() {
        layout.apply {
            emptyStateView.isVisible = true
            programsList.isVisible = false
            dateHeader.isVisible = false
            if (channelHeader.root.isVisible) {
                channelHeader.root.isVisible = false
            }
        }
    }

    private fun renderPrograms(programsResponse: ProgramsResponse) {
        when (programsResponse.state) {
            is ProgramsState.Scroll -> {
                // Only scroll when the programs still belong to the selected channel
                val availableItem = findFirstProgramItem(programsResponse.programs)
                // A Scroll response for another channel is dropped, so a late reply for the
                // previous channel does not replace the current list.
                if (availableItem.channelInfo.id == channelViewModel.selectedChannelId) {
                    adapter.submitList(programsResponse.programs) { scrollToProgram(programsResponse) }
                }
            }

            is ProgramsState.Reset -> {
                adapter.submitList(programsResponse.programs) { focusProgramItem(programsResponse) }
            }

            is ProgramsState.Focus -> {
                // A Focus response does not resubmit the list; it only selects the row when the
                // list is unfocused and the adapter is still waiting for that same position.
                if (!layout.programsList.hasFocus() && adapter.pendingPosition == programsResponse.position) {
                    adapter.selectPosition(programsResponse.position)
                }
                adapter.highlightPosition(programsResponse.position)
            }

            else -> Unit
        }
    }

    private fun showProgramDay(result: LoadingState.DayHeader) {
        layout.emptyStateView.isVisible = false
        // Read through the view: the post that shows the day may run after the grid closed and the fragment left.
        layout.dateHeaderText.text = layout.dateHeaderText.context.getString(R.string.program_day_epg, result.day)
        layout.dateHeader.isVisible = true
        layout.programsList.isVisible = false
    }

    private fun hideAllLoading() {
        layout.dateHeader.isVisible = false
        layout.emptyStateView.isVisible = false
        layout.programsList.isVisible = false
    }

    private fun observeChannelDays(days: List<channellist.ChannelListItems.Row>) {
        // With no contract, the day rows are dropped.
        channelsContract()?.onChannelDaysChanged(days)
    }

    fun resetProgramsState() {
        channelViewModel.resetToLoading()
    }

    fun clearPrograms() {
        // Unlike resetProgramsState, this also empties the adapter at once instead of waiting for
        // the view model.
        adapter.replaceItems(emptyList())
        channelViewModel.resetToLoading()
    }

    fun resetPrograms() {
        // The view model is prepared before the contract hears of the reset.
        channelViewModel.prepareProgramLoad()
        channelsContract()?.onProgramsReset()
    }

    fun requestChannelProgramFocus() {
        // All three must hold: the list is shown, the loading state is Loaded, and there are items
        // to focus.
        if (layout.programsList.isVisible && channelViewModel.dateHeaderLive.value is LoadingState.Loaded && adapter.items.isNotEmpty()) {
            layout.channelHeader.root.setBackgroundResource(R.drawable.bg_epg_program_channel_selected_state)

            channelsContract()?.onChannelFocused()

            val selectedPosition = adapter.selectedPosition
            if (selectedPosition != null) {
                adapter.focusItem(layout.programsList, selectedPosition)
            } else {
                // With no selected row, only a log line is written; onProgramFocusRequested below
                // is still called.
                FirebaseCrashlytics.getInstance().log("ignore requestChannelProgramFocus")
            }

            channelsContract()?.onProgramFocusRequested()
        }
    }

    fun showChannelLostFocus() {
        layout.channelHeader.root.setBackgroundResource(R.drawable.bg_epg_program_channel_lost_focus_state)
    }

    fun onProgramSelected(channelItem: ChannelItem) {
        // The contract is told of the channel change before the program request is sent.
        channelsContract()?.onChannelChanged(channelItem.id)
        // The request copies the channel's identity, time and status from the clicked channel
        // item.
        channelViewModel.requestProgram(
            ProgramRequest(
                channelInfo = ProgramsChannelInfo(
                    channelItem.id,
                    channelItem.name,
                    channelItem.logoUrl,
                    channelItem.number,
                    channelItem.type,
                    channelItem.group,
                ),
                channelNumber = channelItem.number,
                programTime = channelItem.time,
                status = channelItem.status,
            ),
        )
    }

    fun notifyProgramChanged(change: Update) {
        adapter.changeProgram(layout.programsList, change)
    }

    fun notifyProgramMoved(move: Update) {
        adapter.moveProgram(layout.programsList, move)
    }

    override fun setupRecyclerView() {
        layout.programsList.adapter = adapter
        layout.programsList.setFocusSearchListener(focusSearchListener)
        // With no item animator, in-place program changes and moves are applied without animation.
        layout.programsList.itemAnimator = null
        layout.programsList.highlightCenterItems(centerItemDecoration)
    }

    override fun observeViewModels() {
        // The view model follows the view lifecycle, not the fragment lifecycle, matching the
        // observers below.
        viewLifecycleOwner.lifecycle.addObserver(channelViewModel)
        observe(channelViewModel.programGridLive, ::observeProgram)
        observe(channelViewModel.dateHeaderLive, ::observeLoading)
        observe(channelViewModel.channelLiveDataView, ::observeChannelDays)
        observe(channelViewModel.actionStream, ::observeEvents)
        // requireContext() is read when a failure arrives, so it needs the fragment to be attached
        // then.
        observe(channelViewModel.failures) { failureHandler.handle(requireContext(), it) }
    }

    override fun onProgramClicked(item: AvailableProgramItem) {
        // A plain click asks for details, and a long click asks for playback.
        channelViewModel.onDetailsRequested(item)
    }

    override fun onProgramLongClicked(item: AvailableProgramItem) {
        channelViewModel.onPlayRequested(item)
    }

    override fun onProgramPlayClicked(item: AvailableProgramItem) {
        // Play clicks and opened programs both reach the same view model call.
        channelViewModel.onProgramClicked(item)
    }

    override fun onProgramOpened(item: AvailableProgramItem) {
        channelViewModel.onProgramClicked(item)
    }

    /**
     * Every direction returns Target(focused), so focus stays on the current view while the
     * contract decides what moves next.
     */
    inner class ProgramsFocusSearchListener :
        FocusSearchListener {
        override fun focusSearch(
            focused: View?,
            direction: Int,
        ): FocusSearchResult {
            return when (direction) {
                View.FOCUS_LEFT -> {
                    adapter.focusedView?.let {
                        // getChildAdapterPosition returns NO_POSITION (-1) for a view that is not
                        // bound; getOrNull then gives null and no channel is selected.
                        val programPosition = layout.programsList.getChildAdapterPosition(it)
                        val currentProgram = adapter.items.getOrNull(programPosition)
                        (currentProgram as? AvailableProgramItem)?.apply {
                            // The selection pairs the program's channelId with the channel id from
                            // its channelInfo.
                            channelsContract()?.onChannelSelected(ChannelSelection(channelId, channelInfo.id))
                        }
                    }

                    channelsContract()?.onProgramsFocused()
                    adapter.setFocusState(FocusState.Programs.Center)

                    FocusSearchResult.Target(focused)
                }

                View.FOCUS_RIGHT -> {
                    // Leaving to the right resets the focus state and shows the header in its
                    // lost-focus style.
                    channelsContract()?.onProgramsLeft()
                    adapter.setFocusState(FocusState.Programs.Center)
                    showChannelLostFocus()
                    FocusSearchResult.Target(focused)
                }

                else -> {
                    FocusSearchResult.Target(focused)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The base result is not used; the returned view is the root of the binding inflated here,
        // not attached to the container.
        super.onCreateView(inflater, container, savedInstanceState)
        layout = FragmentEpgProgramsBinding.inflate(inflater, container, false)
        return layout.root
    }
}
