/*
 * Shows one channel's EPG programs in a horizontal grid and keeps the screen in step with the view
 * model's programs, loading, days, event and error streams. A channel selection builds a
 * ProgramRequestData, stores it for reloads and hands it to the view model; the responses come
 * back through observeProgram and observeLoading, which swap the adapter list and switch between
 * the loader, empty text, list and overlay views. Many view changes run in submitList commit
 * callbacks or posted runnables, so they apply only after the new list is in place. D-pad focus
 * leaving the list is handed to gridFragment, and observeViewModel's activity-lifecycle
 * registration is undone in onDestroyView.
 */
package com.ixdezo.tv.ui.live.epg.grid.programs

import focus.OutsideFocusSearchListener
import focus.FocusSearchResult
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import navigation.destination.ActionEvent
import com.ixdezo.android.domain.exception.Failure
import com.ixdezo.tv.R
import com.ixdezo.tv.base.AppBrowseHorizontalGridView
import com.ixdezo.tv.databinding.FragmentEpgProgramsBinding
import com.ixdezo.tv.ui.live.epg.adapter.adapters.BackgroundSelectedState
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview
import com.ixdezo.tv.ui.live.epg.grid.channels.RequestChannelFocusData
import com.ixdezo.tv.util.extension.observeIfNotNull
import dagger.hilt.android.AndroidEntryPoint
import decoration.attachDecoration
import javax.inject.Inject
import jobs.PendingJobs
import app.player.PlayerAction
import epg.adapter.CatchupProgramAdapter
import app.epg.listener.ProgramActionListener
import app.epg.listener.ProgramPreviewListener
import app.epg.listener.ProgramPreviewListenerImpl
import tv.oneplusone.player.ui.tv.domain.model.live.ChannelAdditionalInfo
import tv.oneplusone.player.ui.tv.navigation.LiveRouterContract
import kotlin.properties.Delegates

@AndroidEntryPoint
internal class EPGProgramsFragment : HorizontalMenuInfinityAdapter(), ProgramActionListener {

    @Inject
    lateinit var adapterDelegateFactory: ProgramPreviewListenerImpl.Factory

    @Inject
    lateinit var adapterFactory: CatchupProgramAdapter.Factory

    @Inject
    lateinit var router: LiveRouterContract

    private var layout: FragmentEpgProgramsBinding by Delegates.notNull()

    /**
     * Built on first use; createAdapterDelegate dereferences gridFragment with !!, so the first
     * read of adapter or adapterDelegate must happen while gridFragment is non-null.
     */
    private val adapterDelegate by lazy { createAdapterDelegate(this) }
    private val channelViewModel: EPGProgramsChannelViewModel by viewModels()
    val adapter: CatchupProgramAdapter by lazy { createAdapter(this) }
    /**
     * Jobs tied to the recycler's decoration; they are cleared once the initial or updated
     * programs have been applied.
     */
    private val pendingJobs = PendingJobs()

    /** The programs last asked for, asked for again by reloadPrograms. */
    private var programRequestData: ProgramRequestData? = null

    /**
     * Moves focus out of the programs list to the left (channels) or to the right
     */
    private val focusSearchListener by lazy(LazyThreadSafetyMode.NONE) {
        // Every direction returns the passed view as the target; only left and right also notify
        // gridFragment and restore the adapter's last-focus background.
        object : OutsideFocusSearchListener {
            override fun focusSearch(view: View?, direction: Int): FocusSearchResult {
                when (direction) {
                    View.FOCUS_LEFT -> {
                        // Before leaving to the left, looks up the item under the last focused
                        // view so the channel column can focus that program's channel, matched by
                        // content group id and channel id; non-program items skip this step.
                        adapter.lastFocusedView?.let { focusedView ->
                            val position = layout.channelProgramRecycler.getChildAdapterPosition(focusedView)
                            val preview = adapter.currentList[position] as? EpgBasePreview.ProgramBasePreview.ProgramPreview
                            preview?.let {
                                gridFragment?.requestChannelFocus(
                                    RequestChannelFocusData(it.contentGroupId, it.channelAdditionalInfo.channelId)
                                )
                            }
                        }
                        gridFragment?.onFocusExitLeft()
                        adapter.updateBackgroundState(BackgroundSelectedState.LastFocusState)
                    }

                    // Leaving to the right also switches the overlay back to the right-side
                    // background through resetBackground.
                    View.FOCUS_RIGHT -> {
                        gridFragment?.onFocusExitRight()
                        adapter.updateBackgroundState(BackgroundSelectedState.LastFocusState)
                        resetBackground()
                    }
                }
                return FocusSearchResult.Target(view)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base result is discarded; the root of the freshly inflated binding becomes the
        // fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)
        layout = FragmentEpgProgramsBinding.inflate(inflater, container, false)
        return layout.root
    }

    override fun onDestroyView() {
        // Undoes the addObserver in observeViewModel; the activity outlives this view, so without
        // removal the view model would keep getting activity lifecycle events.
        requireActivity().getLifecycle().removeObserver(channelViewModel)
        super.onDestroyView()
    }

    /**
     * Setup programs list as horizontal grid
     */
    override fun setupChannelGrid() {
        with(layout.channelProgramRecycler) {
            adapter = this@EPGProgramsFragment.adapter
            setFocusSearchListener(focusSearchListener)
            // Item animations are off, so list swaps and selection changes redraw at once.
            itemAnimator = null
            attachDecoration(pendingJobs)
        }
    }

    override fun observeViewModel() {
        // Registered on the activity's lifecycle, not the fragment's; onDestroyView removes it
        // again.
        requireActivity().getLifecycle().addObserver(channelViewModel)

        observeIfNotNull(channelViewModel.programsLiveData, ::observeProgram)
        observeIfNotNull(channelViewModel.loadingLiveData, ::observeLoading)
        observeIfNotNull(channelViewModel.daysLiveData, ::observeChannelDays)
        observeIfNotNull(channelViewModel.eventLiveData, ::observeEvents)
        observeIfNotNull(channelViewModel.errorEvents) { failure: Failure ->
            errorHandler.handle(requireContext(), failure)
        }
    }

    override fun onProgramPreviewClick(adapterItem: EpgBasePreview.ProgramBasePreview.ProgramPreview) {
        channelViewModel.openProgramInfo(adapterItem)
    }

    /**
     * Focusing a program and long-clicking it both lead to the same view model call.
     */
    override fun onProgramFocused(adapterItem: EpgBasePreview.ProgramBasePreview.ProgramPreview) {
        channelViewModel.onProgramClicked(adapterItem)
    }

    override fun onProgramSelected(adapterItem: EpgBasePreview.ProgramBasePreview.ProgramPreview) {
        channelViewModel.openProgramDetails(adapterItem)
    }

    override fun onProgramLongClick(adapterItem: EpgBasePreview.ProgramBasePreview.ProgramPreview) {
        channelViewModel.onProgramClicked(adapterItem)
    }

    /**
     * Program date select
     */
    internal fun selectPreviousDay(dayProgram: EpgBasePreview.ProgramDaysPreview) {
        // The previous day scrolls right away, while the next day uses the adapter's after-update
        // variant.
        adapter.scrollToDay(layout.channelProgramRecycler, dayProgram)
    }

    internal fun selectNextDay(dayProgram: EpgBasePreview.ProgramDaysPreview) {
        adapter.scrollToDayAfterUpdate(layout.channelProgramRecycler, dayProgram)
    }

    /**
     * On channel selected
     */
    internal fun onChannelSelected(channelData: EpgBasePreview.ChannelBasePreview.ChannelPreview) {
        // Called with the channel uuid before the new request is sent.
        gridFragment?.showError(channelData.uuid)
        channelViewModel.requestPrograms(
            ProgramRequestData(
                channelAdditionalInfo = ChannelAdditionalInfo(
                    channelId = channelData.uuid,
                    isCatchupEnable = channelData.isCatchupEnable,
                    isVirtual = channelData.isVirtual,
                    contentGroupId = channelData.contentGroupId,
                    purchaseState = channelData.purchaseState,
                    isProtected = channelData.isProtected
                ),
                contentGroupId = channelData.contentGroupId,
                pastSavedDays = channelData.pastSavedDays,
                futureSavedDays = channelData.futureSavedDays
            ).also { programRequestData = it }
        )
    }

    /**
     * Cancels any running load, then repeats the last request; before any channel has been
     * selected only the cancel happens.
     */
    internal fun reloadPrograms(){
        channelViewModel.cancelLoading()
        programRequestData?.let(channelViewModel::requestPrograms)
    }

    internal fun refreshPrograms() {
        channelViewModel.resetBeforeRequest()
        gridFragment?.showLoadingState()
    }

    /**
     * Empties the list right away and cancels loading; observeLoading's CancelLoading branch then
     * hides the loader, empty text and list.
     */
    internal fun refreshChannelPrograms() {
        adapter.submitList(emptyList())
        channelViewModel.cancelLoading()
    }

    internal fun requestChannelProgramFocus() {
        val recycler = layout.channelProgramRecycler
        // Focus is moved only when the list is visible, the last loading state is SuccessLoading
        // and the adapter holds items; otherwise nothing changes.
        if (recycler.visibility == View.VISIBLE && channelViewModel.loadingLiveData.value is LoadingState.SuccessLoading) {
            if (adapter.currentList.isNotEmpty()) {
                layout.loadingOverlay.root.setBackgroundResource(R.drawable.bkgr_item_menu_live_seasons_left_active)
                gridFragment?.scrollToEnd()
                // Restores focus to the adapter's last focused index; when none is known, the skip
                // is only logged to Crashlytics.
                adapter.lastFocusedIndex?.let { lastIndex ->
                    adapter.applyFocus(layout.channelProgramRecycler, lastIndex)
                } ?: run {
                    FirebaseCrashlytics.getInstance().log("ignore requestChannelProgramFocus")
                }
                gridFragment?.resetProgramFocus()
            }
        }
    }

    // ========================= PRIVATE =========================
    private fun createAdapterDelegate(fragment: EPGProgramsFragment): ProgramPreviewListener {
        return fragment.adapterDelegateFactory.create(
            targetFragment = fragment.gridFragment!!,
            programsDelegate = fragment
        )
    }

    private fun createAdapter(fragment: EPGProgramsFragment): CatchupProgramAdapter {
        return fragment.adapterFactory.create(fragment.adapterDelegate)
    }

    private fun observeProgram(response: ProgramsResponse) {
        // An empty program list shows the empty state and never reaches the adapter.
        if (response.listProgram.isEmpty()) {
            showEmptyState()
            return
        }
        renderProgramsState(response)
    }

    private fun showEmptyState() {
        layout.emptyText.visibility = View.VISIBLE
        layout.channelProgramRecycler.visibility = View.GONE
        layout.loaderLayout.visibility = View.GONE
        if (layout.loadingOverlay.root.isVisible) {
            layout.loadingOverlay.root.visibility = View.GONE
        }
    }

    private fun renderProgramsState(response: ProgramsResponse) {
        when (response.state) {
            is State.Initial -> {
                // Requires at least one ProgramPreview in the list, because
                // findFirstProgramPreview casts its result to a non-null type.
                val firstProgram: EpgBasePreview.ProgramBasePreview.ProgramPreview =
                    findFirstProgramPreview(response.listProgram)

                // Initial lists for a channel other than the view model's current one are dropped,
                // so a late response for a previously selected channel does not replace the list.
                if (firstProgram.channelAdditionalInfo.channelId == channelViewModel.currentChannelId) {
                    adapter.submitList(response.listProgram) {
                        renderInitialPrograms(response)
                    }
                }
            }

            is State.Update -> {
                adapter.submitList(response.listProgram) {
                    applyProgramsUpdate(response)
                }
            }

            is State.RefreshProgress -> {
                // Selection is set again only when the user is not in the list and the adapter
                // already has this index selected; the row is redrawn in every case.
                if (!layout.channelProgramRecycler.hasFocus()
                    && adapter.selectedIndex == response.indexCurrentProgram
                ) {
                    adapter.setSelectedIndex(response.indexCurrentProgram)
                }
                adapter.notifyIndexChanged(response.indexCurrentProgram)
            }
        }
    }

    private fun applyProgramsUpdate(response: ProgramsResponse) {
        // Runs after the diff is committed, so positions refer to the new list.
        scrollToChannelPosition(response.indexCurrentProgram)
        pendingJobs.clear()
    }

    private fun scrollToChannelPosition(indexCurrentProgram: Int) {
        // Moves selection only when the current program's row is on screen in full and the list
        // lacks focus, so a user browsing the list is never pulled away; e.g. if index 12 has no
        // laid-out view holder the check is false and only notifyIndexChanged runs.
        if (isItemFullyVisible(layout.channelProgramRecycler, indexCurrentProgram) &&
            !layout.channelProgramRecycler.hasFocus()
        ) {
            adapter.setSelectedIndex(indexCurrentProgram)
            layout.channelProgramRecycler.setSelectedPosition(indexCurrentProgram)
        }
        adapter.notifyIndexChanged(indexCurrentProgram)
    }

    private fun renderInitialPrograms(response: ProgramsResponse) {
        with(layout.channelProgramRecycler) {
            // setSelectedPosition below runs at once, while this block waits for the recycler's
            // next message, after the new list is laid out, and only then reports the channel as
            // loaded.
            post {
                this@EPGProgramsFragment.adapter.setSelectedIndex(response.indexCurrentProgram)
                resetBackground()
                pendingJobs.clear()
                val firstProgram = findFirstProgramPreview(response.listProgram)
                // The channel id comes from the first ProgramPreview in the response, the same
                // value checked against currentChannelId in the Initial branch.
                channelViewModel.onChannelLoaded(firstProgram.channelAdditionalInfo.channelId)
            }
            setSelectedPosition(response.indexCurrentProgram)
        }
    }

    private fun observeChannelDays(days: List<EpgBasePreview.ProgramDaysPreview>) {
        gridFragment?.setChannels(days)
    }

    private fun observeEvents(event: ActionEvent) {
        // Each listed action maps to one router call; any other ActionEvent is ignored.
        when (event) {
            is PlayerAction.PlayStartOver -> router.openPlayerSettings(event)
            is PlayerAction.PlayCatchUp -> router.openSeasons(event)
            is PlayerAction.PlayInLiveProgram -> router.openSeries(event)
            is PlayerAction.HideEPGGrid -> router.openEpisodes(event)
            is PlayerAction.ShowDetails -> router.navigateToProgramDetail(event.data)
        }
    }

    private fun observeLoading(state: LoadingState) {
        when (state) {
            is LoadingState.Loading -> {
                // A new load hides the overlay, empties the list and shows the searching text only
                // after the empty list is committed.
                if (layout.loadingOverlay.root.isVisible) {
                    layout.loadingOverlay.root.visibility = View.GONE
                }

                adapter.submitList(emptyList()) {
                    showLoadingDelayed(state)
                }
            }

            is LoadingState.SuccessLoading -> {
                // Passes the channel id to setLoadingDate when the state carries one, then shows
                // the list and hides the loader and empty text.
                state.channelId?.let { channelViewModel.setLoadingDate(it) }
                layout.channelProgramRecycler.visibility = View.VISIBLE
                layout.loaderLayout.visibility = View.GONE
                layout.emptyText.visibility = View.GONE
                // The overlay is made visible only if it is hidden now; an overlay already on
                // screen is left alone.
                if (layout.loadingOverlay.root.isVisible) {
                    return
                }
                layout.loadingOverlay.root.visibility = View.VISIBLE
            }

            is LoadingState.CancelLoading -> {
                // Cancelling also empties the list first, then hides the loader, empty text and
                // list after the commit.
                adapter.submitList(emptyList()) {
                    hideLoadingDelayed()
                }
            }
        }
    }

    private fun showLoadingDelayed(state: LoadingState.Loading) {
        // Posted to the recycler so the view switch happens after the pending empty-list layout,
        // not during the commit callback.
        layout.channelProgramRecycler.post {
            showLoadingMessage(state)
        }
    }

    private fun hideLoadingDelayed() {
        layout.channelProgramRecycler.post {
            hideLoadingViews()
        }
    }

    private fun showLoadingMessage(state: LoadingState.Loading) {
        layout.emptyText.visibility = View.GONE
        // The loading text is formatted into the epg_searching string resource.
        layout.loadingText.text = getString(R.string.epg_searching, state.loadingText)
        layout.loaderLayout.visibility = View.VISIBLE
        layout.channelProgramRecycler.visibility = View.GONE
    }

    private fun hideLoadingViews() {
        layout.loaderLayout.visibility = View.GONE
        layout.emptyText.visibility = View.GONE
        // Unlike showEmptyState, this also hides the list and leaves the empty text hidden, so the
        // area shows none of the three views.
        layout.channelProgramRecycler.visibility = View.GONE
    }

    private fun findFirstProgramPreview(listProgram: List<EpgBasePreview.ProgramBasePreview>): EpgBasePreview.ProgramBasePreview.ProgramPreview =
        listProgram.firstOrNull { it is EpgBasePreview.ProgramBasePreview.ProgramPreview } as EpgBasePreview.ProgramBasePreview.ProgramPreview

    /**
     * True only if the item at this adapter position has a laid-out view holder and the layout
     * manager reports it completely visible; any missing view holder or layout manager gives
     * false.
     */
    private fun isItemFullyVisible(view: RecyclerView, adapterPosition: Int): Boolean =
        view.findViewHolderForAdapterPosition(adapterPosition)
            ?.itemView
            ?.let { view.layoutManager?.isViewPartiallyVisible(it, true, true) }
            ?: false

    /**
     * Sets the right-side active background on the loading overlay; requestChannelProgramFocus
     * sets the left-side one.
     */
    fun resetBackground() {
        layout.loadingOverlay.root.setBackgroundResource(R.drawable.bkgr_item_menu_live_seasons_right_active)
    }
}
