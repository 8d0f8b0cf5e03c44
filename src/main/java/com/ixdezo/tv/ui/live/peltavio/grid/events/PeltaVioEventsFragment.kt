/*
 * Shows a paged, filterable list of sport events and keeps it in step with the view model's UI
 * state. The view model is built in onCreate from the parent fragment's state holder. Each Idle,
 * Loading, Ready or Updating state then toggles the progress bar, the empty stub or the recycler.
 * Inside the list, left and right focus moves first switch between the two halves of a regular
 * event row (selectionState 0 or 1). At a row's edge, focus passes to the parent's left or right
 * panel. Selecting an event opens its detail screen through the home navigator, and failures go
 * either to a generic error dialog or to the base error handler.
 */
package com.ixdezo.tv.ui.live.peltavio.grid.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.RecyclerView
import com.commonWildfire.dto.assets.AssetType
import com.ixdezo.android.domain.exception.Failure
import com.ixdezo.android.domain.exception.General
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.firebase.listener.NavigationTypeLocation
import com.ixdezo.tv.databinding.FragmentPeltaVioEventsBinding
import com.ixdezo.tv.navigation.main.home.HomeContentNavigation
import com.ixdezo.tv.ui.live.peltavio.NoFilterResultsEvent
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData
import com.ixdezo.tv.util.extension.gone
import com.ixdezo.tv.util.extension.observeFlowStarted
import com.ixdezo.tv.util.extension.observeIfNotNull
import com.brimetec.domain.navigation.AssetId
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import decoration.SpacingDecoration
import adapter.EventAdapterActions
import adapter.EventSelectionListener
import com.ixdezo.tv.ui.live.peltavio.grid.filters.BaseFiltersFragment
import tv.oneplusone.core.ui.tv.navigation.DialogResultListener
import ui.tv.decoration.EventPagingHolder
import app.recycler.decoration.StickyHeaderDecoration
import app.recycler.decoration.attachDecoration
import ui.tv.decoration.PeltaVioEventAdapter
import app.ui.galrevia.SportEventFocusDimmer
import focus.FocusSearchResult
import focus.OutsideFocusSearchListener
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlin.properties.Delegates
import app.menu.OpenMenuContract
import oneplusone.ui.tv.sportarea.matchcenter.adapter.adapters.BackgroundSelectedState
import oneplusone.ui.tv.sportarea.matchcenter.grid.events.adapter.EventsSelectionDecorator
import uistate.EventsState as MatchCenterEventsFragmentState
import uistate.EventsState.Idle
import uistate.EventsState.Ready
import uistate.EventsState.Loading
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventsPeltaVioPreview as EventsMatchCenterPreview
import com.ixdezo.tv.ui.live.peltavio.grid.events.PeltaVioEventsPresenter
import com.ixdezo.tv.ui.result.ActivityResultHandler
import meltadex.BaseRightMeltaDex
import tv.oneplusone.core.ui.tv.recycler.layout_manager.SpeedyVerticalLinearLayoutManagerOld
import extensions.setVisible
import ui.recycler.provider.LayoutManagerVisibleItemsProvider

@AndroidEntryPoint
class PeltaVioEventsFragment :
    BaseFiltersFragment(),
    EventPagingHolder,
    EventSelectionListener,
    BaseRightMeltaDex.ResultListener {
    @Inject lateinit var adapterFactory: PeltaVioEventAdapter.Companion.Factory

    @Inject lateinit var adapterDelegateFactory: PeltaVioEventsPresenter.Companion.Factory

    @Inject lateinit var homeNavigator: HomeContentNavigation

    @Inject lateinit var recyclerViewCompositeVisibleItemsProvider: LayoutManagerVisibleItemsProvider
    /**
     * Assigned in onCreateView; any read before that throws, because Delegates.notNull has no
     * initial value.
     */
    private var layout: FragmentPeltaVioEventsBinding by Delegates.notNull()
    /**
     * Created on first access, which is the initialize call in onCreate, using the extras built
     * below.
     */
    private val viewModel: PeltaVioEventsViewModel by viewModels(extrasProducer = { eventsExtras })

    /**
     * Read on the first access to viewModel, which happens in onCreate, so peltaVioFragment()
     * must already be reachable then.
     */
    private val eventsExtras: CreationExtras
        get() = defaultViewModelCreationExtras.withCreationCallback<PeltaVioEventsViewModel.Factory> { factory ->
            factory.create(peltaVioFragment().peltaVioStateHolder)
        }

    /**
     * Built on first use with navigationDelegate and this fragment as selection listener, so first
     * use also creates navigationDelegate and needs peltaVioFragment() reachable.
     */
    val programAdapter: PeltaVioEventAdapter by lazy {
        adapterFactory.create(navigationDelegate, this)
    }

    /**
     * Reads the adapter's selectionState each time it draws, so a changed half shows after the
     * recycler redraws its decorations.
     */
    private val selectionDecorator: EventsSelectionDecorator by lazy {
        EventsSelectionDecorator { programAdapter.selectionState }
    }
    private val navigationDelegate: EventAdapterActions by lazy {
        adapterDelegateFactory.create(
            peltaVioFragment(),
            this
        )
    }

    private val focusListener = SportEventFocusDimmer()
    private val focusSearchListener by lazy(LazyThreadSafetyMode.NONE) { FocusSearchListener() }
    /**
     * Set when the fragment pauses and checked when a view is next created, so focus returns to
     * the events after coming back.
     */
    private var needsRefresh = false
    /**
     * Its previous-page callback loads the previous page and its reset callback loads the next
     * page; it is enabled again whenever new items are submitted.
     */
    private val titleDecoration: NoFilterResultsEvent =
        NoFilterResultsEvent(
            previousPageListener = { viewModel.loadPreviousPage() },
            resetFilterListener = { viewModel.loadNextPage() }
        )

    /**
     * Sticky header for rows that are title previews, built from the visible-items provider that
     * onCreateView attaches to the layout manager.
     */
    private val loadingDecorator by lazy {
        StickyHeaderDecoration(
            recyclerViewCompositeVisibleItemsProvider,
            { item, _ -> isTitleEvent(item) },
            resources.getDimension(R.dimen.px32).toInt()
        )
    }

    /**
     * The range starts at 1, so the first row gets no spacing from this decoration; every later
     * row gets the px40 value above and below.
     */
    private val spacingDecoration by lazy {
        val spacingDecoration = resources.getDimension(R.dimen.px40).toInt()
        SpacingDecoration(top = spacingDecoration, bottom = spacingDecoration, range = 1..Int.MAX_VALUE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, not once per view, so a rebuilt view reuses the same
        // loaded state.
        viewModel.initialize()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base result is ignored; the inflated binding root is what this method returns.
        super.onCreateView(inflater, container, savedInstanceState)
        layout = FragmentPeltaVioEventsBinding.inflate(inflater, container, false)

        layout.channelProgramRecycler.layoutManager = object : SpeedyVerticalLinearLayoutManagerOld(requireContext()) {
            override fun calculateExtraLayoutSpace(
                state: RecyclerView.State,
                extraLayoutSpace: IntArray
            ) {
                super.calculateExtraLayoutSpace(state, extraLayoutSpace)
                // Lay out 200px beyond both ends of the visible area
                extraLayoutSpace[0] = 200
                extraLayoutSpace[1] = 200
            }
        }
        // The sticky header decoration reads visible rows through this provider, so it must be
        // attached to the same layout manager the recycler uses.
        layout.channelProgramRecycler.layoutManager?.let { recyclerViewCompositeVisibleItemsProvider.attach(it) }

        return layout.root
    }

    override fun onPause() {
        super.onPause()
        needsRefresh = true
    }

    fun requestFocusOnEvents(isDispatchScope: Boolean): Boolean {
        // Returns true when focus was taken here, and false when the caller must place focus
        // itself.
        when (viewModel.getUiStateFlow().value) {
            is Ready -> {
                peltaVioFragment().onEventsFocused(isDispatchScope)
                (viewModel.getUiStateFlow().value as? Ready)?.let { loadedState ->
                    val position = programAdapter.focusedPosition() ?: loadedState.selectedIndex
                    programAdapter.restoreFocus(layout.channelProgramRecycler, position)
                }
            }

            is Idle -> {
                // An empty result with no filter chosen has nothing to focus; with a filter, the
                // empty stub takes focus so the user can get back to the filters.
                if (!viewModel.hasSelectedFilter()) {
                    return false
                }
                with(layout.noItemsStub) {
                    requestFocus()
                    // Posted so the panel change runs after the stub's requestFocus has been
                    // handled.
                    post { updatePeltaVioFocus(isDispatchScope, this@PeltaVioEventsFragment) }
                }
            }

            else -> return false
        }
        return true
    }

    fun onItemClicked(adapterItem: EventsMatchCenterPreview) {
        val id =
            when (adapterItem) {
                is EventsMatchCenterPreview.RegularEventPreview -> {
                    // Half 0 opens the first event; half 1 opens the second, or passes an empty id
                    // when the row has no second event.
                    if (programAdapter.selectionState == 0) {
                        adapterItem.firstItem.id
                    } else {
                        adapterItem.secondItem?.id.orEmpty()
                    }
                }

                else -> {
                    adapterItem.id
                }
            }
        homeNavigator.openGridAssetDetail(
            GridAssetDetailNavigationData(
                AssetId(id),
                AssetType.SportEvent.jsonName,
                contentGroupId = adapterItem.contentGroupId,
                navigationTypeLocation = NavigationTypeLocation.MATCH_CENTER
            ),
            null
        )
    }

    override fun setupRecycler() {
        with(layout.channelProgramRecycler) {
            adapter = programAdapter
            outsideFocusSearchListener = focusSearchListener
            // No item animator, so submitted lists and selection changes draw at once.
            itemAnimator = null
            // The menu key acts like a left focus search from the focused row and returns null.
            openMenuContract =
                OpenMenuContract {
                    focusSearchListener.focusSearch(layout.channelProgramRecycler.focusedChild, View.FOCUS_LEFT)
                    null
                }

            // Decorations draw in the order added, so the selection highlight is drawn after
            // spacing, titles and the sticky header.
            attachDecoration(focusListener)
            addItemDecoration(spacingDecoration)
            addItemDecoration(titleDecoration)
            addItemDecoration(loadingDecorator)
            addItemDecoration(selectionDecorator)
        }
    }

    fun setEventsBackground() {
        layout.footerSection.root.setBackgroundResource(R.drawable.bg_gradient_peltavio)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is cleared after one use, so only the first view created after a pause moves
        // focus to the events.
        if (needsRefresh) {
            requestFocusOnEvents(isDispatchScope = false)
            needsRefresh = false
        }
    }

    /** An event row pressed: the group keeps it as its selected event, and the event opens. */
    override fun onEventSelected(data: EventsMatchCenterPreview) {
        // Records the selection in the view model before opening it, so the same row can be
        // restored as selected on return.
        viewModel.selectEvent(data)
        onItemClicked(data)
    }

    override fun observeData() {
        // Adding the view model as an observer of the view lifecycle ties its start and stop to
        // the view, not to the fragment.
        viewModel.getUiStateFlow().observeFlowStarted(viewLifecycleOwner, ::handleState)
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        observeIfNotNull(viewModel.errorEvents, ::onErrorHandler)
    }

    override fun onActionResult(
        action: String,
        data: Bundle
    ) {
        // Only the retry action is handled; it runs the view model's focus selector when one is
        // set.
        if (action == "action_retry_request") {
            viewModel.focusSelector?.invoke()
        }
    }

    private fun handleState(state: MatchCenterEventsFragmentState) {
        when (state) {
            is Idle -> setProgressVisibility(isLoading = false, hasContent = false)
            is Ready -> {
                val items = state.items
                // Computed before submitting, because submitting changes currentItems: focus is
                // restored only on the first fill or after a full load, so a page added while
                // browsing leaves the user's focus where it is.
                val shouldUpdateProgram = programAdapter.currentItems.isEmpty() || layout.mainProgressBar.isVisible
                // An equal list skips the submit and only swaps the progress bar for the list.
                if (items != programAdapter.currentItems) {
                    titleDecoration.setEnabled(true)
                    loadingDecorator.reset()
                    // Selection and focus are applied in the submit callback, when the adapter
                    // already holds the new items.
                    programAdapter.submitItems(items) {
                        applyLoadedPrograms(state, shouldUpdateProgram)
                    }
                } else {
                    setProgressVisibility(isLoading = false, hasContent = true)
                }
            }

            is Loading ->
                setProgressVisibility(isLoading = true, hasContent = false)

            // An update keeps the shown list until its result comes.
            is MatchCenterEventsFragmentState.Updating -> Unit
        }
    }

    private fun applyLoadedPrograms(
        state: Ready,
        shouldUpdateProgram: Boolean
    ) {
        setProgressVisibility(isLoading = false, hasContent = true)
        // The selected result's index tells which half of a regular row is selected.
        programAdapter.selectionState = state.selectedResult.index
        // Forces the decorations, such as the selection highlight, to redraw for the new
        // selectionState.
        layout.channelProgramRecycler.invalidateItemDecorations()
        if (shouldUpdateProgram) {
            programAdapter.restoreFocus(layout.channelProgramRecycler, state.selectedIndex, false)
        }
    }

    private fun onErrorHandler(failure: Failure) {
        // A server error shows a dialog; OK calls disposeOnStop on the view model, and cancel pops
        // the activity's back stack.
        if (failure is General.ServerError) {
            homeNavigator.showGenericErrorDialog(
                object : DialogResultListener {
                    override fun onFragmentResult(
                        action: String,
                        data: Bundle
                    ) {
                        if (action == "result_ok") {
                            viewModel.disposeOnStop()
                        } else if (action == "result_cancel") {
                            requireActivity().supportFragmentManager.popBackStack()
                        }
                    }
                }
            )
        } else {
            // Every other failure goes to the error handler of the base fragment.
            errorHandler.handle(requireContext(), failure)
        }
    }

    /** Paging runs from titleDecoration as the list reaches either end; a bound row asks nothing more. */
    override fun onEventBound(item: EventsMatchCenterPreview, itemViewType: Int) = Unit

    /** Position of the row to focus in the shown list; -1 when it is not there. */
    private val Ready.selectedIndex: Int get() = items.indexOf(selectedResult.preview)

    private fun peltaVioFragment() = getPeltaVioFragment()

    private fun isTitleEvent(item: Any): Boolean = item is EventsMatchCenterPreview.TitleEventPreview

    private fun updatePeltaVioFocus(
        isDispatchScope: Boolean,
        fragment: PeltaVioEventsFragment
    ) {
        // The dispatch scope sends focus to the right panel; otherwise it goes to the left panel
        // and the parent is told events lost focus.
        if (isDispatchScope) {
            fragment.peltaVioFragment().focusRightPanel()
        } else {
            fragment.peltaVioFragment().focusLeftPanel()
            fragment.peltaVioFragment().setEventsFocused(false)
        }
    }

    private fun setProgressVisibility(
        isLoading: Boolean,
        hasContent: Boolean
    ) {
        // While loading, only the progress bar shows; after loading, exactly one of the stub and
        // the recycler shows, chosen by hasContent.
        layout.mainProgressBar.setVisible(isLoading)
        if (isLoading) {
            layout.noItemsStub.gone()
            layout.channelProgramRecycler.gone()
        } else {
            layout.noItemsStub.setVisible(!hasContent)
            layout.channelProgramRecycler.setVisible(hasContent)
        }
    }

    /**
     * Handles focus leaving the recycler; a move inside a regular row changes selectionState
     * rather than moving focus.
     */
    private inner class FocusSearchListener : OutsideFocusSearchListener {
        override fun focusSearch(
            focused: View?,
            direction: Int
        ): FocusSearchResult {
            val item = programAdapter.selectedItem()
            val selectedRegularMatch = (item as? EventsMatchCenterPreview.RegularEventPreview)

            when (direction) {
                View.FOCUS_LEFT -> {
                    // Left from a non-regular row, or from half 0, leaves the list for the left
                    // panel; left from half 1 moves to half 0.
                    if (selectedRegularMatch == null || programAdapter.selectionState == 0) {
                        peltaVioFragment().focusLeftPanel()
                        peltaVioFragment().setEventsFocused(false)
                        programAdapter.setLastFocusState(BackgroundSelectedState.LastFocusState.OUTSIDE)
                    } else {
                        programAdapter.selectionState = 0
                        programAdapter.refreshSelection()
                        // Redraws so the selection decorator picks up the new half.
                        layout.channelProgramRecycler.invalidate()
                    }
                }

                View.FOCUS_RIGHT -> {
                    // Right moves from half 0 to half 1 only when the row is regular and has a
                    // second event; otherwise focus goes to the right panel and the footer gets
                    // the gradient background.
                    if (selectedRegularMatch == null ||
                        programAdapter.selectionState == 1 ||
                        selectedRegularMatch.secondItem == null
                    ) {
                        peltaVioFragment().focusRightPanel()
                        programAdapter.setLastFocusState(BackgroundSelectedState.LastFocusState.OUTSIDE)
                        setEventsBackground()
                    } else {
                        programAdapter.selectionState = 1
                        programAdapter.refreshSelection()
                        layout.channelProgramRecycler.invalidate()
                    }
                }
            }
            // The single return keeps focus on the same view; any change of focus was already made
            // by the calls above.
            return FocusSearchResult.Target(focused)
        }
    }
}
