/*
 * Shows a paginated, focusable list of EPG channels next to a program grid and keeps it in step
 * with EPGChannelsViewModel. User actions such as favorites, channel selection, paging scrolls and
 * focus requests become view-model requests built from a snapshot of the adapter's current list.
 * The view model answers through the LiveData observers registered in observeData, which submit
 * lists, scroll, select positions and switch the toolbar and row highlight. After each submitted
 * list, either a scroll-position request or updateState follows, and observeScrollToPosition also
 * ends with updateState. Left and right focus moves out of the recycler are intercepted by
 * ChannelsFocusSearchListener, which talks to epgGridFragment.
 */
package com.ixdezo.tv.ui.live.epg.grid.channels

import focus.OutsideFocusSearchListener
import focus.FocusSearchResult
import channels.ChannelPreviewAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.ixdezo.android.domain.model.content.preview.AssetPreview
import com.ixdezo.tv.R
import com.ixdezo.tv.base.AppBrowseHorizontalGridView
import com.ixdezo.tv.ui.live.epg.adapter.adapters.BackgroundSelectedState
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview
import com.ixdezo.tv.ui.live.epg.grid.programs.LoadingState
import com.ixdezo.tv.util.extension.observeIfNotNull
import databinding.FragmentEpgChannelsBinding
import decoration.attachDecoration
import delegate.EPGChannelAdapterCallbackDelegateImpl
import delegate.EPGChannelFragmentDelegate
import analytics.events.FavoritesEvent
import navigation.destination.ActionEvent
import app.player.PlayerAction
import app.player.SelectedChannel
import recycler.FocusSearchCallback
import recycler.FocusSearchCallbacks
import recycler.PaginationScrollListener
import recycler.SpacingDecoration
import com.ixdezo.tv.navigation.NavigationData
import app.tracing.FlowTracingGate
import app.tracing.TraceEvent
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastNavigationData
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastType
import tv.oneplusone.player.ui.tv.navigation.LiveRouterContract
import kotlin.properties.Delegates

class EPGChannelsFragment : BaseChannelsFragment(), EPGChannelFragmentDelegate {

    /**
     * Must be assigned before adapterCallbackDelegate is first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapterCallbackDelegateFactory: EPGChannelAdapterCallbackDelegateImpl.Companion.Factory

    lateinit var router: LiveRouterContract
    lateinit var adapterFactory: ChannelPreviewAdapter.Companion.Factory

    private var layout: FragmentEpgChannelsBinding by Delegates.notNull()

    /**
     * Created on first use, which is through channelAdapter. ::navigationDelegate is a property
     * reference, not the value the property holds at this moment.
     */
    private val adapterCallbackDelegate by lazy {
        adapterCallbackDelegateFactory.create(::navigationDelegate, this)
    }

    /**
     * Public because ChannelsFocusSearchListener reads it. First access needs adapterFactory
     * assigned, and also triggers creation of adapterCallbackDelegate.
     */
    val channelAdapter by lazy {
        adapterFactory.create(adapterCallbackDelegate)
    }

    /**
     * Holds a single callback that matches views whose id is the toolbar. observeCheckMarkerData
     * resets it after every submitted list.
     */
    private val focusSearchCallbacks =
        FocusSearchCallbacks(arrayListOf(FocusSearchCallback { it.id == R.id.toolbar }))

    lateinit var appFlowTracerHolder: FlowTracingGate

    private val spacingDecoration: SpacingDecoration = SpacingDecoration()

    /**
     * No synchronization, so it must only be touched from one thread; setupViews reads it on the
     * UI thread.
     */
    private val focusSearchListener: ChannelsFocusSearchListener by lazy(LazyThreadSafetyMode.NONE) {
        ChannelsFocusSearchListener(this)
    }

    /**
     * onLoadData asks for channels below the loaded range, and onDownLoadData asks for channels
     * above it. Both snapshot channelAdapter.currentList at the moment they fire. Loading stays
     * blocked until observeLoading receives false and calls setLoaded(true).
     */
    private var scrollListener: PaginationScrollListener = PaginationScrollListener(
        onLoadData = { loadingMarker ->
            viewModelDelegate.loadBottomChannels(
                LoadBottomChannelRequest(
                    currentItems = channelAdapter.currentList,
                    loadingMarker = loadingMarker,
                    lastContentGroup = epgGridFragment?.selectedProgramId.orEmpty(),
                    welviLia = epgGridFragment?.welviLia
                )
            )
        },
        onDownLoadData = { loadingMarker ->
            viewModelDelegate.loadTopChannels(
                LoadTopChannelRequest(
                    currentItems = channelAdapter.currentList,
                    loadingMarker = loadingMarker,
                    firstContentGroup = epgGridFragment?.selectedChannelUuId.orEmpty(),
                    welviLia = epgGridFragment?.welviLia.orEmpty()
                )
            )
        }
    )

    /**
     * Scoped to this fragment, so reload, pagination state and all LiveData survive configuration
     * changes but not removal of the fragment.
     */
    private val viewModelDelegate: EPGChannelsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment machinery adds the returned root to the
        // container itself.
        layout = FragmentEpgChannelsBinding.inflate(inflater, container, false)
        return layout.root
    }

    override fun onAddToFavorites(channelPreview: EpgBasePreview.ChannelBasePreview.ChannelPreview) {
        val welviLia = navigationDelegate?.getWelviLia().orEmpty()
        // toSet keeps the first-seen order, so duplicate group ids collapse without reordering.
        // For example, A, A, B becomes A, B.
        val channelGroupIds = channelAdapter.currentList
            .map { it.contentGroupId }
            .toSet()
            .toList()
        viewModelDelegate.addToFavorites(AddRemoveFavoriteRequest(welviLia, channelGroupIds, channelPreview))
    }

    override fun onRemoveFromFavorites(channelPreview: EpgBasePreview.ChannelBasePreview.ChannelPreview) {
        val welviLia = navigationDelegate?.getWelviLia().orEmpty()
        // Same deduplicated, order-preserving group id list as in onAddToFavorites.
        val channelGroupIds = channelAdapter.currentList
            .map { it.contentGroupId }
            .toSet()
            .toList()
        viewModelDelegate.removeFromFavorites(AddRemoveFavoriteRequest(welviLia, channelGroupIds, channelPreview))
    }

    override fun onChannelSelected(channelPreview: EpgBasePreview.ChannelBasePreview.ChannelPreview) {
        // isPurchased is true only for PurchaseState.AVAILABLE; every other state maps to false.
        viewModelDelegate.selectChannel(
            SelectedChannel(
                uuid = channelPreview.uuid,
                contentGroupId = channelPreview.contentGroupId,
                isProtected = channelPreview.isProtected,
                isPurchased = channelPreview.purchaseState == AssetPreview.PurchaseState.AVAILABLE
            )
        )
    }

    /**
     * Delegates entirely to the view model; any new list arrives through the observers registered
     * in observeData.
     */
    fun reloadChannels() {
        viewModelDelegate.reload()
    }

    fun focusChannel(requestChannelFocusData: RequestChannelFocusData) {
        // With an empty adapter the request is dropped, not queued, so a caller must retry once
        // items are shown.
        if (channelAdapter.itemCount > 0) {
            viewModelDelegate.requestChannelFocus(
                RequestChannelFocusFocus(
                    currentItems = channelAdapter.currentList,
                    contentGroupId = requestChannelFocusData.contentGroupId,
                    channelId = requestChannelFocusData.channelId
                )
            )
        }
    }

    fun restoreFocus() {
        layout.toolbar.root.setBackgroundResource(R.drawable.epg_toolbar_background)
        // Deferred to the recycler's message queue so the adapter state changes after any pending
        // layout work.
        layout.channelRecycler.post {
            channelAdapter.setBackgroundState(BackgroundSelectedState.LastFocusState)
        }
    }

    fun loadChannelGroup(contentGroupList: List<ContentGroup>, contentGroupId: String) {
        // The highlight is cleared and pagination reset before the load, so the new group does not
        // inherit paging or selection state. currentItems is still the old list at this point.
        channelAdapter.setBackgroundState(BackgroundSelectedState.UnselectedState)
        viewModelDelegate.resetPagination()
        viewModelDelegate.loadChannels(
            EPGChannelsRequestDataHolder(
                welviLia = contentGroupList,
                contentGroupId = contentGroupId,
                loadingMarker = ResponseAdapterItem.LoadingMarker.DOUBLE_LOADING,
                currentItems = channelAdapter.currentList
            )
        )
    }

    override fun setupViews() {
        layout.channelRecycler.setAdapter(channelAdapter)
        layout.channelRecycler.setFocusSearchListener(focusSearchListener)
        // A null itemAnimator turns off change animations, so updateChannels and selection changes
        // redraw rows at once.
        layout.channelRecycler.itemAnimator = null
        layout.channelRecycler.addOnScrollListener(scrollListener)
        layout.channelRecycler.attachDecoration(focusSearchCallbacks)
        layout.channelRecycler.attachDecoration(spacingDecoration)
    }

    override fun observeData() {
        // Every observer is bound to viewLifecycleOwner, so callbacks stop when the view is
        // destroyed even though the view model lives on.
        viewLifecycleOwner.observeIfNotNull(viewModelDelegate.eventsLiveData, ::handleEvents)
        viewLifecycleOwner.observeIfNotNull(viewModelDelegate.loadingLiveData, ::observeLoading)
        viewLifecycleOwner.observeIfNotNull(
            viewModelDelegate.checkMarkerLiveData,
            ::observeCheckMarkerData
        )
        viewLifecycleOwner.observeIfNotNull(
            viewModelDelegate.scrollToPositionLiveData,
            ::observeScrollToPosition
        )
        viewLifecycleOwner.observeIfNotNull(viewModelDelegate.channelListLiveData, ::observeUpdatedChannelList)
        viewLifecycleOwner.observeIfNotNull(viewModelDelegate.focusedPositionLiveData, ::observeFocusedPosition)
        viewLifecycleOwner.observeIfNotNull(viewModelDelegate.progressStateLiveData, ::observeProgressState)
    }

    private fun handleEvents(action: ActionEvent) {
        // Events other than these two types fall through the when and are ignored.
        when (action) {
            is PlayerAction.SelectChannel -> router.openTrailer(action)
            is FavoritesEvent.AddToFavoritesEvent -> showToast(action.message)
        }
    }

    private fun observeCheckMarkerData(response: CheckMarkerResponse) {
        // The callback runs after the diff is committed, so currentList in the scroll request
        // already reflects response.adapterList.
        channelAdapter.submitList(response.adapterList) {
            appFlowTracerHolder.getEpgGridFlow()?.trace(TraceEvent.ChannelsShowedEvent)
            // Item positions may have changed, so both decorations drop what they cached for the
            // previous list.
            focusSearchCallbacks.reset()
            spacingDecoration.reset()
            if (response.needScrollToPosition) {
                viewModelDelegate.requestScrollToPosition(
                    ScrollToPositionRequest(
                        currentItems = channelAdapter.currentList,
                        responseAdapterItem = response.responseAdapterItem
                    )
                )
            } else {
                viewModelDelegate.updateState()
            }
        }
    }

    private fun observeFocusedPosition(position: Int) {
        // Scrolls first, then clears the content group selection, hides the grid's empty state and
        // turns on the selected highlight.
        channelAdapter.scrollToChannel(layout.channelRecycler, position)
        navigationDelegate?.clearContentGroupSelection()
        epgGridFragment?.hideEmptyState()
        setSelectedBackground()
    }

    private fun observeLoading(isLoading: Boolean) {
        // Only false re-arms pagination; true leaves the scroll listener as it is.
        if (!isLoading) {
            scrollListener.setLoaded(true)
        }

        val rootToolbar = layout.toolbar.root

        // The toolbar is hidden while loading and shown again once loading is done
        if (!isLoading && !rootToolbar.isVisible) rootToolbar.isVisible = true

        if (isLoading && rootToolbar.isVisible) rootToolbar.isGone = true

        // The progress bar and recycler swap: loading true shows the bar and removes the recycler,
        // and false does the reverse.
        layout.channelProgressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        layout.channelRecycler.visibility = if (isLoading) View.GONE else View.VISIBLE
    }

    private fun observeProgressState(visible: Boolean) {
        // Unlike observeLoading, this leaves the recycler and toolbar untouched.
        layout.channelProgressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun observeScrollToPosition(scroll: PositionToScroll) {
        // A negative position skips everything, including the final updateState call.
        if (scroll.focusedPosition < 0) return
        scroll.focusedChannel?.let {
            navigationDelegate?.showChannelPreview(it)
            navigationDelegate?.selectChannel(it)
        }
        // First load with a channel selects the position and highlights it. A later load with a
        // channel sets the position then deselects it. No channel deselects, scrolls and hides the
        // grid's loading state.
        if (scroll.isFirstLoading && scroll.focusedChannel != null) {
            channelAdapter.selectPosition(scroll.focusedPosition)
            layout.channelRecycler.scrollToPosition(scroll.focusedPosition)
            setSelectedBackground()
        } else if (!scroll.isFirstLoading && scroll.focusedChannel != null) {
            channelAdapter.apply {
                setSelectedPosition(scroll.focusedPosition)
                deselectPosition(scroll.focusedPosition)
            }
            layout.channelRecycler.scrollToPosition(scroll.focusedPosition)
        } else {
            channelAdapter.deselectPosition(scroll.focusedPosition)
            layout.channelRecycler.scrollToPosition(scroll.focusedPosition)
            epgGridFragment?.hideLoadingState()
        }
        viewModelDelegate.updateState()
    }

    private fun observeUpdatedChannelList(list: List<EpgBasePreview.ChannelBasePreview>) {
        channelAdapter.updateChannels(list)
    }

    private fun setSelectedBackground() {
        // restoreFocus reverts the toolbar to epg_toolbar_background and the rows to
        // LastFocusState.
        layout.toolbar.root.setBackgroundResource(R.drawable.epg_toolbar_selected_background)
        channelAdapter.setBackgroundState(BackgroundSelectedState.SelectedState)
    }

    private fun notifyFocus(
        contentGroupId: String,
        selectedChannelUuId: String
    ) {
        // The grid moves focus to the program row matching this group and channel uuid.
        epgGridFragment?.focusProgram(
            contentGroupId = contentGroupId,
            selectedChannelUuId = selectedChannelUuId
        )
    }

    private fun showToast(message: String) {
        // The toast is shown through the router as a NotificationType destination rather than a
        // platform Toast.
        router.navigate(
            NavigationData(ToastNavigationData(message, type = ToastType.NotificationType))
        )
    }

    /**
     * Declared nested, not inner, so it holds the fragment explicitly; being inside the class
     * still lets it reach the private layout and notifyFocus.
     */
    class ChannelsFocusSearchListener(
        private val fragment: EPGChannelsFragment
    ) : OutsideFocusSearchListener {
        override fun focusSearch(focused: View?, direction: Int): FocusSearchResult {

            // Both handled directions return Target(focused), and all other directions are left
            // Unhandled.
            return when (direction) {
                View.FOCUS_RIGHT -> {
                    // The grid's selection is cleared only while the adapter reports its initial
                    // layout.
                    if (fragment.channelAdapter.isInitialLayout) {
                        fragment.epgGridFragment?.clearSelection()
                    }

                    FocusSearchResult.Target(focused)
                }

                View.FOCUS_LEFT -> {
                    with(fragment.channelAdapter) {
                        // Saved before notifying the grid so the list offset survives focus
                        // leaving to the left.
                        this.saveScrollPosition(fragment.layout.channelRecycler)
                        // getSelectedItem must return null or a ChannelBasePreview; any other type
                        // throws ClassCastException. A null uuid skips notifyFocus.
                        val selectedChannel = (this.getSelectedItem() as EpgBasePreview.ChannelBasePreview?)
                        selectedChannel?.uuid?.let { uuid ->
                            fragment.notifyFocus(
                                selectedChannel.contentGroupId,
                                uuid
                            )
                        }

                        // The favorites entry is left without the last-focus highlight
                        if ((this.getSelectedItem() as EpgBasePreview.ChannelBasePreview?)?.uuid == "FAVORITES") {
                            this.setBackgroundState(BackgroundSelectedState.UnselectedState)
                        } else {
                            this.setBackgroundState(BackgroundSelectedState.LastFocusState)
                        }
                    }
                    FocusSearchResult.Target(focused)
                }

                else -> {
                    FocusSearchResult.Unhandled
                }
            }
        }
    }
}
