/*
 * Binds a channel list to the EPG channel column and connects it to a view model, the grid
 * fragment and the navigation delegate. User actions arrive through the EPGChannelCallback methods
 * and become view model requests. The view model's streams come back through observeData and drive
 * list submission, scrolling, focus restore and loading visibility. A pagination decoration asks
 * the view model for earlier or later pages from the focused position. A focus search listener
 * turns left and right focus moves out of the grid into group opening or program focus. The layout
 * binding is set in onCreateView and must exist before any other method touches the views.
 */
package com.ixdezo.tv.ui.live.new_epg.grid.channels

import focus.OutsideFocusSearchListener
import focus.FocusSearchResult
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import channelcallback.AdapterCallbackDelegate
import channelcallback.AdapterCallbackDelegateImpl
import channelcallback.EPGChannelCallback
import app.player.SelectedChannel
import channellist.ChannelListItems
import channellist.ChannelListItems.ContentGroup.GroupEntry
import com.ixdezo.tv.R
import navigation.destination.ActionEvent
import com.ixdezo.tv.base.AppBrowseHorizontalGridView
import com.ixdezo.tv.databinding.FragmentEpgChannelsBinding
import com.ixdezo.tv.tracer.AppFlowTracerHolder
import com.ixdezo.tv.tracer.TracerEvents
import com.ixdezo.tv.ui.live.new_epg.adapter.decorations.CenterItemHighlightDecoration
import com.ixdezo.tv.ui.live.new_epg.adapter.decorations.CenterItemHighlightDecorationController
import com.ixdezo.tv.ui.live.new_epg.adapter.decorations.EPGChannelCenterItemChannelNumberHintDecoration
import com.ixdezo.tv.ui.live.new_epg.adapter.decorations.PaginationLoadingDecoration
import com.ixdezo.tv.ui.live.new_epg.adapter.decorations.ViewExclusion
import com.ixdezo.tv.ui.live.new_epg.grid.channels.adapter.EPGChannelsAdapter
import com.ixdezo.tv.util.ToastHelper
import com.ixdezo.tv.util.extension.observe
import focus.FocusState
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlin.properties.Delegates
import navigation.ActionRouter
import events.SwitcherEvents
import toast.ToastEvents

/**
 * Passed as the EPGChannelCallback to the adapter callback delegate factory, so the onChannel*
 * methods below receive the adapter's channel events through that delegate.
 */
class EPGChannelsFragment : BaseEPGFragment(), EPGChannelCallback {
    @Inject
    lateinit var router: ActionRouter

    @Inject
    lateinit var adapterCallbackDelegateFactory: AdapterCallbackDelegateImpl.Injection.Factory

    @Inject
    lateinit var adapterFactory: EPGChannelsAdapter.Companion.Factory

    /**
     * Delegates.notNull throws IllegalStateException if this is read before onCreateView assigns
     * it.
     */
    private var layout: FragmentEpgChannelsBinding by Delegates.notNull()

    private val adapterCallbackDelegate: AdapterCallbackDelegate by lazy {
        // Passes a reference to the navigationDelegate property, not its current value, together
        // with this fragment as the callback.
        adapterCallbackDelegateFactory.create(::navigationDelegate, this)
    }

    private val viewModel: EPGChannelsViewModel by viewModels()

    /**
     * Created lazily on first read, at the latest when initViews sets it on the channels grid,
     * using the callback delegate as its listener.
     */
    val adapter: EPGChannelsAdapter by lazy { adapterFactory.create(listener = adapterCallbackDelegate) }

    /**
     * Views whose id is contentAreaName match the exclusion predicate, so the center highlight
     * leaves them out.
     */
    private val centerItemHighlightDecoration =
        CenterItemHighlightDecoration(
            exclusions =
                listOf(
                    ViewExclusion { view -> view.id == R.id.contentAreaName }
                )
        )

    private val epgChannelNumberHintDecoration = EPGChannelCenterItemChannelNumberHintDecoration()

    /**
     * LazyThreadSafetyMode.NONE adds no locking, so the first read must come from a single thread.
     * Directions other than left and right return Unhandled and are left to the default focus
     * search.
     */
    private val focusSearchListener by lazy(LazyThreadSafetyMode.NONE) {
        OutsideFocusSearchListener { focused, direction ->
            when (direction) {
                View.FOCUS_RIGHT -> {
                    // Program focus moves only while the adapter reports its initial load. In
                    // every case Target(focused) is returned, so this listener keeps focus on the
                    // current view.
                    if (adapter.isInitialLoad) {
                        gridFragment?.focusPrograms()
                    }

                    FocusSearchResult.Target(focused)
                }

                View.FOCUS_LEFT -> {
                    // Focus is saved before the group is opened, so it can be restored when the
                    // column is re-entered.
                    adapter.saveFocus(layout.channelsGrid)

                    adapter.getFocusedItem()?.let {
                        it.groupId?.let { channelGroupId ->
                            openChannelGroup(it.id, channelGroupId)
                        }
                    }
                    // getFocusedItem is read again after openChannelGroup. An item in the
                    // "FAVORITES" group yields SelectionPhase; any other group, or no focused
                    // item, yields Unfocused.
                    val focusState =
                        if (adapter.getFocusedItem()?.groupId == "FAVORITES") {
                            FocusState.SelectionPhase
                        } else {
                            FocusState.Unfocused
                        }
                    adapter.setFocusState(focusState)

                    FocusSearchResult.Target(focused)
                }

                else -> FocusSearchResult.Unhandled
            }
        }
    }

    /**
     * Both callbacks receive the focused position from the decoration. A missing grid fragment
     * gives an empty page through orEmpty and null group ids.
     */
    private val paginationLoadingDecoration =
        PaginationLoadingDecoration(
            onAppendLoadRequest = {
                viewModel.tryLoadBottomItems(
                    input =
                        BottomLoadInput(
                            channelList = adapter.currentList,
                            focusedPosition = it,
                            nextPage = gridFragment?.nextPage().orEmpty(),
                            channelGroupIds = gridFragment?.selectedGroupIds()
                        )
                )
            },
            onPrependLoadRequest = {
                viewModel.tryLoadTopItems(
                    input =
                        TopLoadInput(
                            channelList = adapter.currentList,
                            focusedPosition = it,
                            previousPage = gridFragment?.previousPage().orEmpty(),
                            channelGroupIds = gridFragment?.selectedGroupIds()
                        )
                )
            }
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base implementation runs first; its returned view is discarded in favour of the
        // binding root.
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        layout = FragmentEpgChannelsBinding.inflate(inflater, container, false)
        return layout.root
    }

    /**
     * Order matters: the adapter must be set before the decorations and the focus listener act on
     * it.
     */
    override fun initViews() {
        with(layout.channelsGrid) {
            setAdapter(this@EPGChannelsFragment.adapter)
            setFocusSearchListener(focusSearchListener)
            // With no item animator, list submissions and position changes redraw without change
            // animations.
            itemAnimator = null
            addItemDecoration(paginationLoadingDecoration)
            // Both center-item decorations go through the controller, while the pagination
            // decoration is added directly.
            CenterItemHighlightDecorationController.attach(this, decoration = centerItemHighlightDecoration)
            CenterItemHighlightDecorationController.attach(
                this,
                decoration = epgChannelNumberHintDecoration
            )
        }
    }

    /**
     * Every stream is observed with viewLifecycleOwner, so observers follow the view's lifecycle
     * rather than the fragment's.
     */
    override fun observeData() {
        with(viewModel) {
            // Toast events also carry switcher changes; handleEvents dispatches them by type.
            observe(viewLifecycleOwner, getToastEvents()) {
                handleEvents(event = it)
            }
            observe(viewLifecycleOwner, getLoadingLive(), ::observeLoading)
            observe(viewLifecycleOwner, getAdapterItemsLive(), ::observeCheckMarkerData)
            observe(viewLifecycleOwner, getScrollPositionLive(), ::observeScrollToPosition)
            observe(viewLifecycleOwner, getChannelListPublic(), ::observeUpdatedChannelList)
            observe(viewLifecycleOwner, getFocusPositionLive(), ::observeFocusedPosition)
            observe(viewLifecycleOwner, getRefreshingLive(), ::observeProgressState)
        }
    }

    /**
     * Passes the focused item's channel group to the grid fragment.
     */
    private fun openChannelGroup(
        itemId: String,
        channelGroupId: String
    ) {
        // Does nothing when no grid fragment is attached.
        gridFragment?.openChannelGroup(itemId, channelGroupId)
    }

    fun onChannelFocusLost() {
        // The overlay changes immediately, but the focus state reset is posted to the grid's queue
        // and runs after the current event is handled.
        layout.selectedChannelOverlay.root.apply {
            setBackgroundResource(R.drawable.bg_epg_program_channel_lost_focus_state)
        }

        layout.channelsGrid.post {
            adapter.setFocusState(FocusState.Unfocused)
        }
    }

    fun reloadChannels(
        channelGroupIds: List<GroupEntry>,
        currentChannelId: String
    ) {
        // Pagination is reset before the request so the new list starts from fresh page state. The
        // current list and the DOUBLE_LOADING marker travel with the request.
        adapter.setFocusState(FocusState.SelectionPhase)
        viewModel.resetPagination()
        val channelListRequest =
            ChannelRequest(
                channelGroupIds,
                currentChannelId,
                ResponseAdapterItem.LoadingMarker.DOUBLE_LOADING,
                adapter.currentList
            )

        viewModel.requestChannels(request = channelListRequest)
    }

    fun cancelChannelRequest() {
        viewModel.cancelChannelRequest()
    }

    fun restoreChannelFocus(channelFocus: ChannelFocus) {
        // With an empty adapter nothing is requested, because the view model resolves the focus
        // against the current list.
        if (adapter.itemCount > 0) {
            viewModel.requestFocusToChannel(
                FocusRequest(
                    channelList = adapter.currentList,
                    activeChannelId = channelFocus.channelId,
                    focusedProgramId = channelFocus.programId
                )
            )
        }
    }

    override fun onChannelSelected(channelItem: ChannelListItems.ListItem.ChannelItem) {
        // The grid's programme column shows the channel held in focus.
        navigationDelegate?.showPrograms(item = channelItem)
    }

    override fun onChannelClick(channelItem: ChannelListItems.ListItem.ChannelItem) {
        // Only the channel's id and group id reach the switcher event. filteredList is built from
        // the items' group ids with nulls dropped.
        val cellState =
            ChannelCell(
                channelGroupIds = navigationDelegate?.channelGroupIds().orEmpty(),
                filteredList = adapter.currentList.map { it.groupId }.filterNotNull().toMutableList(),
                channel = channelItem
            )
        viewModel.emitSwitcherEvent(SelectedChannel(cellState.channel.channelId, cellState.channel.groupId))
    }

    override fun onChannelLongClick(channelItem: ChannelListItems.ListItem.ChannelItem) {
        val cellState =
            ChannelCell(
                channelGroupIds = navigationDelegate?.channelGroupIds().orEmpty(),
                filteredList = adapter.currentList.map { it.groupId }.filterNotNull().toMutableList(),
                channel = channelItem
            )
        // The favourites action: out of the favourites group the channel joins it, in it the channel leaves.
        if (channelItem.groupId == FAVORITES) viewModel.removeChannelFromFavorite(cellState) else viewModel.addChannelToFavorites(cellState)
    }

    /**
     * Events of any other type are ignored.
     */
    private fun handleEvents(event: Any) {
        when (event) {
            is SwitcherEvents.SwitcherChange -> {
                router.handleSwitcherChange(event)
            }

            is ToastEvents.ShowToast -> {
                showToast(event.message)
            }
        }
    }

    private fun observeFocusedPosition(position: Int) {
        // Focus is restored in the grid first, then navigation and the grid fragment are notified,
        // and finally the selected background and PhaseDefault are applied.
        adapter.restoreFocusedPosition(layout.channelsGrid, position)
        navigationDelegate?.onChannelFocusChanged()
        gridFragment?.onChannelFocused()
        applySelectedBackground()
    }

    private fun observeLoading(isLoading: Boolean) {
        // Pagination is marked loaded when loading ends; this method never sets it back to
        // unloaded.
        if (!isLoading) paginationLoadingDecoration.setLoaded(true)
        // The visibility checks change the overlay only on a transition: shown when loading ends,
        // hidden while loading.
        if (!isLoading && layout.selectedChannelOverlay.root.visibility != View.VISIBLE) {
            layout.selectedChannelOverlay.root.visibility = View.VISIBLE
        } else if (isLoading && layout.selectedChannelOverlay.root.visibility == View.VISIBLE) {
            layout.selectedChannelOverlay.root.visibility = View.GONE
        }
        layout.loadingProgress.visibility = if (isLoading) View.VISIBLE else View.GONE
        // The grid and the progress indicator are mutually exclusive here.
        layout.channelsGrid.visibility = if (isLoading) View.GONE else View.VISIBLE
    }

    private fun observeCheckMarkerData(response: CheckMarkerResponse) {
        // The rest runs once the adapter has applied the new list
        adapter.submitList(response.items) {
            AppFlowTracerHolder.getEpgGridTracer().trace(TracerEvents.ChannelLoadedEvent)
            // Both center decorations reset, so they recompute against the new list.
            centerItemHighlightDecoration.reset()
            epgChannelNumberHintDecoration.reset()
            if (response.shouldScroll) {
                viewModel.scrollAdapterToPosition(ScrollRequest(adapter.currentList, responsePosition = response.position))
            } else {
                viewModel.resetLoadingState()
            }
        }
    }

    private fun observeScrollToPosition(response: PositionToScroll) {
        // A negative position means there is nothing to scroll to; the loading state is still
        // reset before returning.
        if (response.position < 0) {
            viewModel.resetLoadingState()
            return
        }

        // A channel in the response becomes the current channel and has its programs shown before
        // the adapter state changes.
        response.channel?.let { channelItem ->
            channelItem.let { navigationDelegate?.setCurrentChannel(item = it) }
            channelItem.let { navigationDelegate?.showPrograms(item = it) }
        }

        when {
            // Three cases: a selected channel is selected and gets the selected background; an
            // unselected channel is activated and deselected; with no channel the position is only
            // deselected and the grid fragment is told a scroll happened. Example: position 4, not
            // selected, channel present → activateChannel(4), deselectPosition(4), smooth scroll
            // to 4.
            response.isSelected && response.channel != null -> {
                adapter.selectChannel(position = response.position)
                layout.channelsGrid.smoothScrollToPosition(response.position)
                applySelectedBackground()
            }

            !response.isSelected && response.channel != null -> {
                adapter.activateChannel(position = response.position)
                adapter.deselectPosition(response.position)
                layout.channelsGrid.smoothScrollToPosition(response.position)
            }

            else -> {
                adapter.deselectPosition(response.position)
                layout.channelsGrid.smoothScrollToPosition(response.position)
                gridFragment?.onChannelScrolled()
            }
        }
        // Every non-negative path ends with the loading state reset.
        viewModel.resetLoadingState()
    }

    private fun observeUpdatedChannelList(channelsList: List<ChannelListItems.ListItem>) {
        // Unlike observeCheckMarkerData, this submission resets no decorations and triggers no
        // scroll.
        adapter.submitList(channelsList)
    }

    /**
     * Used after a focus restore and after scrolling to a selected channel; it leaves the adapter
     * in PhaseDefault.
     */
    private fun applySelectedBackground() {
        layout.selectedChannelOverlay.root.apply {
            setBackgroundResource(R.drawable.bg_epg_program_channel_selected_state)
        }
        adapter.setFocusState(FocusState.PhaseDefault)
    }

    private fun showToast(message: String) {
        ToastHelper.showToast(message, context = requireContext())
    }

    private fun observeProgressState(isVisible: Boolean) {
        // Toggles only the progress indicator; unlike observeLoading, it leaves the grid and
        // overlay as they are.
        layout.loadingProgress.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private companion object {
        /**
         * Equals the literal group id compared in the left-focus branch of the focus search
         * listener.
         */
        const val FAVORITES = "FAVORITES"
    }
}
