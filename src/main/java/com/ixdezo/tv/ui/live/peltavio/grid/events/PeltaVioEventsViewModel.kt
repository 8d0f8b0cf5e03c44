/*
 * Drives an events list: it listens to a shared store for content-group and filter changes, waits
 * briefly, then requests the first page through a pagination use case and publishes the result as
 * an EventsState flow. Paging calls merge earlier or later items into the current Ready list
 * through the mapper. A separate flow from the data source sets score visibility on whichever
 * state is current. RxJava subscriptions are kept in requestDisposables and the waiting coroutine
 * in changeJob, and both are cancelled together before each reload. initialize must be called to
 * register with the store and start the score flow; onCleared unregisters.
 */
package com.ixdezo.tv.ui.live.peltavio.grid.events

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope
import com.brimetec.domain.auth.AuthInMemoryStorage
import app.core.BasePresenter
import com.ixdezo.android.domain.exception.General
import com.ixdezo.tv.ui.live.peltavio.CategoryState
import com.ixdezo.tv.ui.live.peltavio.ChangeResults
import com.ixdezo.tv.ui.live.peltavio.EventsPaginationUseCase
import com.ixdezo.tv.ui.live.peltavio.FirstRequestResult
import com.ixdezo.tv.ui.live.peltavio.PeltaVioListener
import com.ixdezo.tv.ui.live.peltavio.PeltaVioPlaceholders
import com.ixdezo.tv.ui.live.peltavio.PeltaVioStore
import com.ixdezo.tv.ui.live.peltavio.updateContentGroup
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.match_center.PeltaVioDataSource
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventTiming
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventsPeltaVioPreview as EventsMatchCenterPreview
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventsPeltaVioPreview.TitleEventPreview
import io.reactivex.schedulers.Schedulers
import uistate.EventsState
import focus.FocusTarget
import java.util.concurrent.TimeUnit

/**
 * Acts as a listener on the store it receives, so store changes reach onStateChanged once
 * initialize has run.
 */
class PeltaVioEventsViewModel(
    private val peltaVioStateHolder: PeltaVioStore,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    private val defaultItemsProviders: PeltaVioPlaceholders,
    private val eventsPaginationUseCase: EventsPaginationUseCase,
    private val uiMapper: PeltaVioEventMapper,
    private val peltaVioDataStore: PeltaVioDataSource,
) : BasePresenter(
    userTypeProvider,
    authInMemoryStorage,
    userTypeResourcesProvider,
    menuInteractor,
    menuNavigationController,
),
    DefaultLifecycleObserver,
    PeltaVioListener {

    companion object

    /**
     * Loading and Updating wrap the last Ready snapshot or null, and the rest of the class reads
     * that snapshot through ready.
     */
    private val uiState = MutableStateFlow<EventsState>(EventsState.Loading(null))
    /**
     * Declared var because cancelPendingRequests swaps in a new container after clearing the old
     * one.
     */
    private var requestDisposables = CompositeDisposable()
    /**
     * Holds the delayed reload started by onStateChanged, so a later change can cancel it.
     */
    private var changeJob: Job? = null
    /**
     * Holds the retry action stored by applyFocusSelector after a non-server load error; it is
     * readable from outside but written only here.
     */
    var focusSelector: (() -> Unit)? = null
        private set

    /**
     * Stops store callbacks and disposes every pending request, so no callback writes uiState
     * after the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        peltaVioStateHolder.removeListener(this)
        requestDisposables.dispose()
    }

    /**
     * Returns true only when the store has a state with at least one visible filter; a null state
     * or null filter list gives false.
     */
    fun hasSelectedFilter(): Boolean = peltaVioStateHolder.state
        ?.filters
        ?.filter { it.visible }
        ?.isNotEmpty() == true

    /**
     * Returns null when no Ready snapshot exists; the paging methods treat null the same as having
     * no regular events.
     */
    fun hasRegularEvent(): Boolean? =
        uiState.value.ready?.items?.any { it is EventsMatchCenterPreview.RegularEventPreview }

    /**
     * Cancels both pending RxJava requests and the delayed reload coroutine, so an older change
     * cannot overwrite the results of a newer one.
     */
    fun cancelPendingRequests() {
        requestDisposables.clear()
        requestDisposables = CompositeDisposable()
        changeJob?.cancel()
        changeJob = null
    }

    fun getUiStateFlow(): StateFlow<EventsState> = uiState.asStateFlow()

    /**
     * Collection runs in viewModelScope until the view model is cleared; distinctUntilChanged
     * skips repeated values, so an unchanged flag does not rewrite uiState.
     */
    fun initialize() {
        peltaVioStateHolder.addListener(this)
        viewModelScope.launch(Dispatchers.Main) {
            peltaVioDataStore
                .loadMatchDetails()
                .distinctUntilChanged()
                .onEach { setScoreVisible(it) }
                .collect()
        }
    }

    /**
     * Stores the event in the current group's state only when a Ready snapshot exists; otherwise
     * nothing happens. loadEvents later passes this stored preview to the use case.
     */
    fun selectEvent(event: EventsMatchCenterPreview) {
        peltaVioStateHolder.state
            ?.currentContentGroupId
            ?.takeIf { uiState.value.ready != null }
            ?.let { contentGroupId ->
                peltaVioStateHolder.groupStates.updateContentGroup(contentGroupId) { group ->
                    group.copy(eventPreview = event)
                }
            }
    }

    /**
     * Does nothing when the new state has no content group. delaySubscription postpones the start
     * of the request by delay milliseconds, which is 0 unless this is a retry.
     */
    fun loadEvents(changeResults: ChangeResults, delay: Long = 0) {
        val contentGroupId =
            changeResults.newState?.currentContentGroupId ?: return
        eventsPaginationUseCase.loadEvents(
            peltaVioStateHolder,
            contentGroupId,
            peltaVioStateHolder.state?.findSelectedFilter(),
            peltaVioStateHolder.groupStates[contentGroupId]?.eventPreview,
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .delaySubscription(delay, TimeUnit.MILLISECONDS)
            .subscribe(
                { updateStateFromFirstRequest(it) },
                { throwable ->
                    val error = mapError(throwable)
                    // A server error schedules the same load again with a 2000 ms delay and
                    // reports the error. Any other error stores a reload as focusSelector and
                    // switches the state to Updating, so the reload waits for that action to be
                    // invoked.
                    when {
                        error is General.ServerError -> {
                            addDisposeAction { loadEvents(changeResults, 2000) }
                            handleError(throwable)
                        }

                        else -> applyFocusSelector { resetState(changeResults) }
                    }
                },
            ).addTo(requestDisposables)
    }

    /**
     * Changes without a current group are ignored.
     */
    override fun onStateChanged(changeResults: ChangeResults) {
        if (changeResults.newState?.currentContentGroupId == null) return

        // Runs before the title and filter check, so filter data in the store is synced before any
        // reload decision.
        updateFilterInfo(changeResults)

        if (!changeResults.isTitleChanged() && !changeResults.isFilterChanged()) return

        val logger = Logger.tag("PeltaVioInfo")
        val stateName = uiState.value::class.simpleName
        val isCGChanged = changeResults.isTitleChanged()
        val oldCGid = changeResults.oldState?.currentContentGroupId
        val newCGid = changeResults.newState.currentContentGroupId
        val isSelectedFilterChanged = changeResults.isFilterChanged()
        val oldFilter = changeResults.oldState?.findSelectedFilter()
        val newFilter = changeResults.newState.findSelectedFilter()
        logger.debug(
            "Events: onChanged $stateName isCGChanged=$isCGChanged oldCGid=$oldCGid newCGid=$newCGid isSelectedFilterChanged=$isSelectedFilterChanged oldFilter=$oldFilter newFilter=$newFilter",
        )

        // Cancelling here drops any reload still waiting from an earlier change, before the new
        // one is scheduled.
        cancelPendingRequests()
        // A group change drops the old items (Loading(null)), while a filter change within the
        // same group keeps them wrapped in Loading.
        val ready = if (changeResults.isTitleChanged()) null else uiState.value.ready
        uiState.value = EventsState.Loading(ready)
        // Reload after a short pause so that quick successive changes trigger a single request
        changeJob = viewModelScope.launch {
            // For example, two changes 500 ms apart give one load, 800 ms after the second,
            // because the second change cancels the first job.
            delay(800)
            loadEvents(changeResults)
        }
    }

    /**
     * Each state is copied with the new flag, or its wrapped Ready is copied. A null wrapped
     * snapshot stays null, and Idle is left unchanged.
     */
    fun setScoreVisible(isScoreVisible: Boolean) {
        Logger.tag("PeltaVioInfo").debug("Events: setScoreVisible")
        val currentState = uiState.value
        uiState.value = when (currentState) {
            is EventsState.Ready -> currentState.copy(isScoreVisible = isScoreVisible)
            is EventsState.Loading -> currentState.copy(
                ready = currentState.ready?.copy(
                    isScoreVisible = isScoreVisible,
                ),
            )

            is EventsState.Updating -> currentState.copy(
                ready = currentState.ready?.copy(
                    isScoreVisible = isScoreVisible,
                ),
            )

            EventsState.Idle -> currentState
        }
    }

    /**
     * Needs a Ready snapshot, a store state and a current group; if any of them is missing, no
     * request is made.
     */
    fun loadPreviousPage() {
        uiState.value.ready ?: return
        val state = peltaVioStateHolder.state ?: return
        val contentGroupId = state.currentContentGroupId ?: return
        eventsPaginationUseCase.downloadPreviousPage(
            peltaVioStateHolder,
            contentGroupId,
            peltaVioStateHolder.state?.findSelectedFilter(),
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ previousItems ->
                val currentState = uiState.value.ready ?: return@subscribe
                // True when no regular event is listed or when there is no snapshot.
                val shouldShowNoRegularTitle = hasRegularEvent()?.not() ?: true
                val mergedItems = uiMapper.mergeEventItems(
                    currentState.items,
                    previousItems,
                    emptyList<Any>(),
                    shouldShowNoRegularTitle,
                    contentGroupId,
                )
                // updateItems is called without a focus target, so the Ready list is updated in
                // place instead of rebuilt.
                updateItems(mergedItems)
            }, {
                // Errors are only printed, and the current list stays as it is.
                it.printStackTrace()
            }).addTo(requestDisposables)
    }

    /**
     * Mirrors loadPreviousPage, but the new items go in the third merge argument, after the
     * current items.
     */
    fun loadNextPage() {
        uiState.value.ready ?: return
        val state = peltaVioStateHolder.state ?: return
        val contentGroupId = state.currentContentGroupId ?: return
        eventsPaginationUseCase.downloadNextPage(
            peltaVioStateHolder,
            contentGroupId,
            peltaVioStateHolder.state?.findSelectedFilter(),
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ nextItems ->
                val currentState = uiState.value.ready ?: return@subscribe
                val shouldShowNoRegularTitle = hasRegularEvent()?.not() ?: true
                val mergedItems = uiMapper.mergeEventItems(
                    currentState.items,
                    emptyList<Any>(),
                    nextItems,
                    shouldShowNoRegularTitle,
                    contentGroupId,
                )
                updateItems(mergedItems)
            }, {
                it.printStackTrace()
            }).addTo(requestDisposables)
    }

    /**
     * When no focus target is given and a Ready snapshot exists, the list is updated in place;
     * when a focus target is given, the state is rebuilt. If neither applies, nothing changes.
     */
    fun updateItems(
        items: List<SportEventBasePreview>,
        selectedResult: FocusTarget? = null,
        shouldShow: EventsMatchCenterPreview? = null,
        isTableView: Boolean? = null,
        shouldBeResetIfEmpty: Boolean = false,
    ) {
        // Only the first-page load passes true, so an empty first page leaves the state Idle
        // instead of showing the empty-events item.
        if (items.isEmpty() && shouldBeResetIfEmpty) {
            uiState.value = EventsState.Idle
            return
        }

        val emptyEvent = listOf(EventsMatchCenterPreview.EmptyEventsPreview)
        Logger.tag("PeltaVioInfo").debug("Events: updateItems isTableView=$isTableView shouldShow=$shouldShow")
        // Events grouped by date, each group preceded by its date title
        val itemsWithDate: List<EventsMatchCenterPreview> =
            items
                .filterIsInstance<EventTiming>()
                .groupBy { it.eventDate }
                .flatMap { (date, content) ->
                    listOf<EventsMatchCenterPreview>(TitleEventPreview(date, date, false)) +
                        content.map { it as EventsMatchCenterPreview }
                }
                .ifEmpty { emptyEvent }

        // Without a Ready snapshot, updateStateInitial is the only path, and it returns at once
        // when selectedResult is null.
        uiState.value.ready?.also {
            if (selectedResult == null) {
                updateStateAppend(itemsWithDate, it)
            } else {
                updateStateInitial(itemsWithDate, selectedResult, shouldShow, isTableView)
            }
        } ?: run {
            updateStateInitial(itemsWithDate, selectedResult, shouldShow, isTableView)
        }
    }

    /**
     * Does nothing unless the selected filter changed. It then clears the group's stored event
     * preview, so the next loadEvents receives null for it, and then records the new filter when
     * one is selected.
     */
    fun updateFilterInfo(changeResults: ChangeResults) {
        val newState = changeResults.newState ?: return
        newState.currentContentGroupId?.also { cgId ->
            if (changeResults.isFilterChanged()) {
                peltaVioStateHolder.groupStates.updateContentGroup(cgId) { group ->
                    group.clearEventPreview()
                }
                newState.findSelectedFilter()?.also { filter ->
                    peltaVioStateHolder.groupStates.updateContentGroup(cgId) { group ->
                        group.copy(selectedFilter = filter)
                    }
                }
            }
        }
    }

    /**
     * Only items is replaced, and focus, score and table-view flags are kept. The no-future-events
     * title from the old list, if present, is added again at the end of the new list.
     */
    fun updateStateAppend(
        itemsWithDate: List<EventsMatchCenterPreview>,
        ready: EventsState.Ready,
    ) {
        val noFutureEventsTitleId = defaultItemsProviders.noFutureEventsTitle.id
        val noFutureEventTitle =
            ready.items.find { it.id == noFutureEventsTitleId }
        Logger.tag("PeltaVioInfo").debug("Events: updateStateAppend")
        uiState.value = ready.copy(
            items = itemsWithDate + listOfNotNull(noFutureEventTitle),
        )
    }

    /**
     * A null focus target leaves the state unchanged. Otherwise the new Ready is published only
     * after loadHighlights returns its flag, which becomes isScoreVisible. Table view falls back
     * to the previous snapshot's value and then to true.
     */
    fun updateStateInitial(
        itemsWithDate: List<EventsMatchCenterPreview>,
        focusSelector: FocusTarget?,
        infoItem: EventsMatchCenterPreview?,
        isTableView: Boolean?,
    ) {
        val logger = Logger.tag("PeltaVioInfo")
        val tableView = isTableView ?: uiState.value.ready?.isTableView ?: true
        logger.debug("Events: updateStateInitial isTableView=$tableView")
        when (focusSelector) {
            null -> return
            else -> viewModelScope.launch {
                val isScoreVisible = peltaVioDataStore.loadHighlights()
                val items =
                    itemsWithDate + listOfNotNull(infoItem)
                uiState.value = EventsState.Ready(
                    selectedResult = focusSelector,
                    items = items,
                    isScoreVisible = isScoreVisible,
                    isTableView = isTableView ?: uiState.value.ready?.isTableView ?: true,
                )
            }
        }
    }

    /**
     * shouldBeResetIfEmpty is true, so an empty first page becomes Idle. The filters returned with
     * the page are then written back into the store.
     */
    private fun updateStateFromFirstRequest(updatedState: FirstRequestResult) {
        updateItems(
            updatedState.items,
            updatedState.firstItemToFocus,
            updatedState.shouldShow,
            isTableView = updatedState.isTableView,
            shouldBeResetIfEmpty = true,
        )
        peltaVioStateHolder.updateState {
            it?.copy(filters = updatedState.filters)
        }
    }

    /**
     * Keeps the current snapshot visible under Loading and reloads at once, without the 800 ms
     * wait.
     */
    private fun resetState(changeResults: ChangeResults) {
        uiState.value = EventsState.Loading(uiState.value.ready)
        loadEvents(changeResults)
    }

    /**
     * Only stores the action; it is not run here. Updating keeps the last snapshot.
     */
    private fun applyFocusSelector(action: () -> Unit) {
        focusSelector = action
        uiState.value = EventsState.Updating(uiState.value.ready)
    }

    private fun CategoryState.clearEventPreview(): CategoryState = copy(eventPreview = null)

    /**
     * Builds a view model bound to the given store; the other dependencies are supplied by the
     * implementation.
     */
    interface Factory {
        fun create(peltaVioStateHolder: PeltaVioStore): PeltaVioEventsViewModel
    }
}
