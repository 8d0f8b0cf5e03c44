/*
 * Loads the content groups of a content area for a TV preview screen and exposes them as one
 * PreviewState stream. It tracks which group is selected or focused and writes the focused group
 * into the shared PeltaVioStore. It listens to that store, and after a 500 ms debounce it fetches
 * an ad banner for the newly chosen group. A show-score flag from PeltaVioDataSource is copied
 * into Ready and Loading states as it changes. When a load fails, a server error schedules a
 * reload two seconds later, and any other error shows an empty state that holds a retry action.
 */
package com.ixdezo.tv.ui.live.peltavio.grid.group

import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.brimetec.domain.auth.AuthInMemoryStorage
import auth.AuthState
import banner.BannerUrlFormatter
import androidx.lifecycle.viewModelScope
import app.core.NetworkAwarePresenter
import com.ixdezo.tv.base.AuthStateListener
import com.ixdezo.android.domain.exception.General
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.ui.live.peltavio.ChangeResults
import com.ixdezo.tv.ui.live.peltavio.PeltaVioListener
import com.ixdezo.tv.ui.live.peltavio.PeltaVioNavigationData
import com.ixdezo.tv.ui.live.peltavio.PeltaVioPlaceholders
import com.ixdezo.tv.ui.live.peltavio.PeltaVioState
import com.ixdezo.tv.ui.live.peltavio.PeltaVioStore
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.match_center.PeltaVioDataSource
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.connection.ConnectionManager
import com.brimetec.data.live.ContentGroupLiveChannelsUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import oneplusone.feature.shared.advertising.data.type.ScreenType
import oneplusone.feature.shared.advertising.use_case.GetAssetAdBannerUseCase
import oneplusone.ui.tv.sportarea.recycler.preview.event.SelectableItemState
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview
import galrevia.preview.PreviewState
import com.ixdezo.tv.util.extension.debounceLastWithParam
import java.util.concurrent.TimeUnit

/**
 * Only the store is supplied when the view model is created, through ViewModelFactory; every other
 * dependency is injected.
 */
@HiltViewModel(assistedFactory = PeltaVioWelviLiaViewModel.ViewModelFactory::class)
class PeltaVioWelviLiaViewModel @AssistedInject constructor(
    connectionManager: ConnectionManager,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    @Assisted private val peltaVioStateHolder: PeltaVioStore,
    private val contentGroupLiveChannelsUseCase: ContentGroupLiveChannelsUseCase,
    private val defaultItemsProviders: PeltaVioPlaceholders,
    private val peltaVioDataStore: PeltaVioDataSource,
    private val getAssetAdBannerUseCase: GetAssetAdBannerUseCase,
    private val analyticsManager: AnalyticsEventTracker
) : NetworkAwarePresenter(
    connectionManager,
    userTypeProvider,
    authInMemoryStorage,
    userTypeResourcesProvider,
    menuInteractor,
    menuNavigationController
), AuthStateListener, PeltaVioListener {

    /**
     * Every screen change goes through this one flow, which starts as Loading with an empty title
     * and the score hidden; uiState is its read-only view.
     */
    private val stateFlow = MutableStateFlow<PreviewState>(PreviewState.Loading("", false))
    val uiState: StateFlow<PreviewState> = stateFlow
    /**
     * The lazy delegate builds one debouncer on the first store change, and every later change
     * reuses it, so a burst of changes is handled by the same debouncer.
     */
    private val changeHandler by lazy { changeHandler() }
    /**
     * Set only by setCurrentSelection after a non-server load error; invoking it starts the load
     * again for the same navigation data.
     */
    var currentHandle: (() -> Unit)? = null
        private set

    /**
     * Score observation starts before the view model registers as a store listener.
     */
    init {
        setPresenter(this)
        observeShowScore()
        peltaVioStateHolder.addListener(this)
    }

    /**
     * Only the last ChangeResults received in a 500 ms window reaches handleAdBanner. For example,
     * three quick focus changes lead to one banner request, for the final group.
     */
    private fun changeHandler() = debounceLastWithParam<ChangeResults>(
        delayMillis = 500L,
        coroutineContext = viewModelScope.coroutineContext
    ) { changeResults ->
        handleAdBanner(changeResults)
    }

    private fun handleAdBanner(changeResults: ChangeResults) {
        viewModelScope.launch(Dispatchers.IO) {
            // The banner fetch runs on the IO dispatcher and is skipped unless the change reports
            // a title change.
            if (!changeResults.isTitleChanged()) return@launch

            // A null new state or a null group id ends the work with no request.
            val newContentGroupId = changeResults.newState?.currentContentGroupId ?: return@launch
            val adBanner = getAssetAdBannerUseCase.getAdBanner(newContentGroupId, ScreenType.MATCH_CENTER)

            (stateFlow.value as? PreviewState.Ready)?.let { currentState ->
                if (adBanner?.imageUrl?.isNotEmpty() == true) {
                    // The analytics event fires only for a non-empty image URL; it uses the group
                    // id as the banner id and the banner link, or an empty string, as the content
                    // id.
                    analyticsManager.trackBannerClicked(
                        typeLocation = "match_center",
                        bannerName = BannerUrlFormatter.format(adBanner.imageUrl),
                        bannerId = newContentGroupId,
                        contentId = adBanner.link.orEmpty()
                    )
                }
                // The state changes only if it is still Ready when the fetch returns; a missing
                // banner or a null URL sets the banner URL to an empty string.
                stateFlow.value = currentState.copy(adBannerUrl = adBanner?.imageUrl ?: "")
            }
        }
    }

    /**
     * Replaces any current state with EmptyState, keeps the previous title when none is given and
     * carries the showScore flag over.
     */
    private fun setCurrentSelection(title: String? = null, handle: () -> Unit) {
        currentHandle = handle
        stateFlow.value = PreviewState.EmptyState(
            title = title ?: stateFlow.value.title,
            showScore = uiState.value.showScore
        )
    }

    /**
     * A null argument does nothing. The delay argument postpones the subscription itself, and the
     * fixed 500 ms delay further down postpones the result.
     */
    fun loadWelviLia(peltaVioNavigationData: PeltaVioNavigationData?, delay: Long = 0L) {
        peltaVioNavigationData ?: return

        val contentAreaId = peltaVioNavigationData.contentAreaId
        val title = peltaVioNavigationData.title

        // With delay 2000, the request starts after 2 s and its result arrives at least 500 ms
        // later. The disposable is kept in disposables, which the presenter owns.
        disposables.add(contentGroupLiveChannelsUseCase.getWelviLiaByAreaIdLiveChannels(contentAreaId)
            .delay(500L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .delaySubscription(delay, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map { welviLia ->
                val mappedTitles = welviLia.mapIndexed { index, group ->
                    SportEventBasePreview.ContentGroupBasePreview.ContentGroupPreview(
                        id = group.uuid,
                        name = group.name,
                        imageUrl = "",
                        backgroundImageUrl = "",
                        selectionState = if (index == 0) {
                            SelectableItemState.SELECTED
                        } else {
                            SelectableItemState.UNSELECTED
                        }
                    )
                }
                PreviewState.Ready(
                    focusedItem = mappedTitles.first(),
                    items = mappedTitles,
                    title = title,
                    showScore = uiState.value.showScore
                )
            }
            .doOnSuccess { state ->
                Timber.tag("PeltaVioInfo")
                    .d("Groups: CA loaded state holder currentCGId=${peltaVioStateHolder.state?.currentContentGroupId} CAid=$contentAreaId")
                // The Ready state is published first. The store then receives the first group's id
                // with the default placeholder filter, which replaces any earlier filter.
                stateFlow.value = state
                peltaVioStateHolder.updateState { current ->
                    PeltaVioState(
                        (state.focusedItem as? SportEventBasePreview.ContentGroupBasePreview.ContentGroupPreview)?.id,
                        listOf(defaultItemsProviders.filterPlaceholder)
                    )
                }
            }
            .subscribe(
                { /*empty*/ },
                { error ->
                    // Server errors retry after a delay; anything else shows the empty state with a retry action
                    val mappedError = mapError(error)
                    // A server error is passed to handleError and queues, through
                    // addDisposeAction, a reload that waits 2000 ms.
                    if (mappedError is General.ServerError) {
                        addDisposeAction {
                            loadWelviLia(peltaVioNavigationData, 2000L)
                        }
                        handleError(error)
                    } else {
                        // Any other error shows EmptyState, and its retry reloads at once.
                        setCurrentSelection {
                            loadWelviLia(peltaVioNavigationData)
                        }
                    }
                }
            ))
    }

    /**
     * Changes in auth state are ignored.
     */
    override fun onAuthStateChanged(authState: AuthState) = Unit

    /**
     * Every store change is passed to the shared debouncer, so it does not go straight to the
     * banner fetch.
     */
    override fun onStateChanged(changeResults: ChangeResults) {
        changeHandler.invoke(changeResults)
    }

    /**
     * Marks the focused group in the Ready list and makes the store point to it.
     */
    fun onContentGroupFocused(id: String) {
        Timber.tag("PeltaVioInfo")
            .d("onContentGroupFocused ${peltaVioStateHolder.state?.currentContentGroupId} $id")

        (stateFlow.value as? PreviewState.Ready)?.let { currentState ->
            val titlesList =
                currentState.items.filterIsInstance<SportEventBasePreview.ContentGroupBasePreview.ContentGroupPreview>()
            // filterIsInstance drops preview items of other types. The item with the matching id
            // becomes SELECTED and all the others UNSELECTED; if no item has that id, none is
            // selected, and focus falls back to the first item.
            val newItemsList = titlesList.map { contentGroup ->
                contentGroup.copy(
                    selectionState = if (contentGroup.id == id) {
                        SelectableItemState.SELECTED
                    } else {
                        SelectableItemState.UNSELECTED
                    }
                )
            }
            // The banner URL is kept only if the store already points to this id. For example,
            // with the store on "a" and focus moving to "b", the URL is cleared until the
            // debounced fetch for "b" sets it.
            stateFlow.value = currentState.copy(
                focusedItem = newItemsList.find {
                    it.id == id
                } ?: newItemsList.first(),
                items = newItemsList,
                adBannerUrl = currentState.adBannerUrl.takeIf { peltaVioStateHolder.state?.currentContentGroupId == id }
                    .orEmpty()
            )
        }

        val currentContentGroupId = peltaVioStateHolder.state?.currentContentGroupId
        // The store is updated only when the id differs, so focusing the current group again keeps
        // its filter. A new group gets the filter it had before in groupStates, or the placeholder
        // filter.
        if (currentContentGroupId != id) {
            peltaVioStateHolder.updateState { current ->
                PeltaVioState(
                    id,
                    listOf(
                        peltaVioStateHolder.groupStates[id]?.selectedFilter
                            ?: defaultItemsProviders.filterPlaceholder
                    )
                )
            }
        }
    }

    /**
     * Turns the SELECTED group into LAST_SELECTED and every other group into UNSELECTED, then
     * focuses that group or the first one. A second call makes every group UNSELECTED, because
     * LAST_SELECTED is not SELECTED, so focus moves to the first group.
     */
    fun restoreLastSelected() {
        (stateFlow.value as? PreviewState.Ready)?.let { currentState ->
            val welviLiaFullList =
                currentState.items.filterIsInstance<SportEventBasePreview.ContentGroupBasePreview.ContentGroupPreview>()
            val modifiedList = welviLiaFullList.map { contentGroup ->
                contentGroup.copy(
                    selectionState = if (contentGroup.selectionState == SelectableItemState.SELECTED) {
                        SelectableItemState.LAST_SELECTED
                    } else {
                        SelectableItemState.UNSELECTED
                    }
                )
            }
            stateFlow.value = currentState.copy(
                focusedItem = modifiedList.find { it.selectionState == SelectableItemState.LAST_SELECTED }
                    ?: modifiedList.first(),
                items = modifiedList
            )
        }
    }

    fun showScoreClicked() {
        // Acts only in the Ready state. It passes the opposite of loadHighlights() to loadMatches.
        if (stateFlow.value is PreviewState.Ready) {
            viewModelScope.launch {
                peltaVioDataStore.loadMatches(!peltaVioDataStore.loadHighlights())
            }
        }
    }

    /**
     * Only PreviewState.Ready and PreviewState.Loading hold the flag; any other state ignores it.
     */
    private fun setScoreVisible(show: Boolean) {
        when (val state = stateFlow.value) {
            is PreviewState.Ready -> viewModelScope.launch {
                stateFlow.value = state.copy(showScore = show)
            }

            is PreviewState.Loading -> viewModelScope.launch {
                stateFlow.value = state.copy(showScore = show)
            }

            else -> Unit
        }
    }

    /**
     * Collects for as long as viewModelScope is active. distinctUntilChanged ensures that a
     * repeated value does not copy the state again.
     */
    fun observeShowScore() {
        viewModelScope.launch {
            peltaVioDataStore.loadMatchDetails()
                .distinctUntilChanged()
                .onEach { showScore -> setScoreVisible(showScore) }
                .collect()
        }
    }

    @AssistedFactory
    interface ViewModelFactory {
        /**
         * Takes the store that this view model reads from, writes to and listens to.
         */
        fun create(peltaVioStateHolder: PeltaVioStore): PeltaVioWelviLiaViewModel
    }
}
