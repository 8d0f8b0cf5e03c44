/*
 * Drives a grid of filtered results. It first loads the predefined quick filters, then pages
 * through filtered VOD content 18 items at a time and publishes two rows: a menu row of filter,
 * sort and quick-filter buttons at index 0 and a VOD row at index 1. Each content load goes
 * through loadFilteredContent, which records the request and button state as current and then
 * calls fetchFilteredContent. That Rx chain observes on the main thread and writes the rows into
 * gridStateFlow. Sort and quick-filter changes cancel pending loads through filterDisposables and
 * restart from page zero, while loadNextPage appends. One-off UI events travel through shared
 * flows for appended VOD lists, errors, first focus and back navigation.
 */
package com.ixdezo.tv.ui.filters.result

import io.reactivex.rxkotlin.addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import android.os.Parcelable
import com.ixdezo.android.domain.model.filter.Filter
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.brimetec.domain.auth.LoginRepository
import com.ixdezo.android.domain.model.filter.QuickFilter
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.cache.ContentFetcher
import com.ixdezo.tv.domain.grid.ContentAreaLoader
import com.ixdezo.tv.domain.grid.ContentGridInteractor
import com.ixdezo.tv.domain.grid.LoadGridContentInteractor
import com.ixdezo.tv.domain.securitymode.GetSecurityModeUseCase
import com.ixdezo.tv.navigation.auth.AuthNavigationHolder
import com.ixdezo.tv.ui.details.assetDetails.util.TrailerLastLocationActionManager
import com.ixdezo.tv.ui.details.assetDetails.util.TrailerLastLocationStore
import com.ixdezo.tv.ui.filters.FilterUtils
import com.ixdezo.tv.ui.filters.SourcePoint
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.FilterRowBasePreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.util.GridItemMapper
import com.ixdezo.tv.ui.main.grid.util.PlayStreamStateHolder
import com.ixdezo.tv.ui.main.grid.util.TrailerStateHolder
import com.ixdezo.tv.ui.main.grid.view_model.GridViewModel
import com.ixdezo.tv.ui.main.home.PinnedMenuListener
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.main.image_helper.BackgroundType as ColorBackgroundType
import com.ixdezo.tv.ui.main.image_helper.HomeBackgroundHelper
import com.ixdezo.tv.ui.main.image_helper.ImageCachingScheduler
import com.ixdezo.tv.ui.main.image_helper.PromozoneManager
import com.ixdezo.tv.ui.presenters.FilterButton
import com.ixdezo.tv.ui.profile.subscription.BannerActionHandler
import com.ixdezo.tv.ui.profile.subscription.payment.balance.BalanceUseCase
import com.ixdezo.tv.ui.profile.subscription.promo.PromoBannerManager
import com.ixdezo.tv.ui.profile.subscription.promo.usecase.OrderPromoSubscriptionInteractor
import com.ixdezo.tv.ui.settings.preferences.trailer.AutoPlayTrailerPreferences
import com.ixdezo.tv.ui.splashscreen.SplashNavigatorProvider
import com.ixdezo.tv.usecase.ChannelProgramUseCase
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.usecase.GetChannelStreamUseCase
import com.ixdezo.tv.usecase.TrailerCacheUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.connection.ConnectionManager
import com.ixdezo.tv.util.manager.loader.GridLoaderManager
import com.ixdezo.tv.util.manager.loader.Loader
import com.ixdezo.tv.util.manager.loader.LoaderState
import app.freeaccess.FeatureToggleManager
import com.brimetec.domain.filters.FiltersRepository
import app.tracing.FlowTracingGate
import focus.GridAdapterFocusPositionHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import menupreview.createFilterPreview
import menupreview.createQuickFilterPreview
import menupreview.createSortPreview
import subscription.mapper.OrderFailureMapper
import com.brimetec.domain.subscription.ProductRepository
import profile.ProfileRepository
import promo.PromoOrderIdProvider
import app.purchase.cache.AssetPurchaseHolder
import resources.ResourceProvider
import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager
import tv.oneplusone.core.model.filter.Sorting
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId

/**
 * The filter repository and the content fetcher are kept only here, while many of the other
 * dependencies are forwarded to GridViewModel.
 */
class FilterResultViewModel(
    savedStateHandle: SavedStateHandle,
    private val filtersRepository: FiltersRepository,
    private val vodRepository: ContentFetcher,
    private val homeLoaderManager: Loader,
    subscriptionManager: SubscriptionManager,
    promoBannerManager: PromoBannerManager,
    resourcesProvider: ResourceProvider,
    ordersRepository: ProductRepository,
    profileRepository: ProfileRepository,
    loadGridContentInteractor: LoadGridContentInteractor,
    homeBackgroundHelper: HomeBackgroundHelper,
    promozoneManager: PromozoneManager,
    loginRepository: LoginRepository,
    featureToggleManager: FeatureToggleManager,
    private val gridAdapterFocusPositionHolder: GridAdapterFocusPositionHolder,
    analyticsManager: AnalyticsEventTracker,
    getWelviLiaInteractor: ContentGridInteractor,
    authStorage: AuthInMemoryStorage,
    gridItemInfoCreator: GridItemMapper,
    channelCurrentInfoUseCase: ChannelProgramUseCase,
    getAssetTrailerUseCase: TrailerCacheUseCase,
    gridAssetTrailerManager: TrailerStateHolder,
    gridChannelStreamManager: PlayStreamStateHolder,
    getChannelStreamUseCase: GetChannelStreamUseCase,
    gridLoaderManager: GridLoaderManager,
    balanceUseCase: BalanceUseCase,
    bannerActionHandler: BannerActionHandler,
    connectionManager: ConnectionManager,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    assetPurchasedHolder: AssetPurchaseHolder,
    trailerLastLocationHolder: TrailerLastLocationStore,
    trailerLastLocationActionManager: TrailerLastLocationActionManager,
    authNavigationHolder: AuthNavigationHolder,
    promoOrderIdProvider: PromoOrderIdProvider,
    failureOrderResultMapper: OrderFailureMapper,
    orderPromoSubscriptionInteractor: OrderPromoSubscriptionInteractor,
    autoPlayTrailerPreferences: AutoPlayTrailerPreferences,
    getContentAreaInfo: ContentAreaLoader,
    appFlowTracerHolder: FlowTracingGate,
    userProfileAwarable: SplashNavigatorProvider,
    pinnedMenuListener: PinnedMenuListener,
    glideImagesCachingWorkerLauncher: ImageCachingScheduler,
    getSecurityModeUseCase: GetSecurityModeUseCase,
) : GridViewModel(
    savedStateHandle = savedStateHandle,
    subscriptionManager = subscriptionManager,
    resourcesProvider = resourcesProvider,
    ordersRepository = ordersRepository,
    connectionManager = connectionManager,
    userTypeProvider = userTypeProvider,
    authInMemoryStorage = authInMemoryStorage,
    userTypeResourcesProvider = userTypeResourcesProvider,
    menuInteractor = menuInteractor,
    menuNavigationController = menuNavigationController,
    orderPromoSubscriptionInteractor = orderPromoSubscriptionInteractor,
    promoBannerManager = promoBannerManager,
    loadGridContentInteractor = loadGridContentInteractor,
    homeBackgroundHelper = homeBackgroundHelper,
    promozoneManager = promozoneManager,
    loginRepository = loginRepository,
    featureToggleManager = featureToggleManager,
    gridAdapterFocusPositionHolder = gridAdapterFocusPositionHolder,
    analyticsManager = analyticsManager,
    getWelviLiaInteractor = getWelviLiaInteractor,
    authStorage = authStorage,
    gridItemInfoCreator = gridItemInfoCreator,
    channelCurrentInfoUseCase = channelCurrentInfoUseCase,
    getAssetTrailerUseCase = getAssetTrailerUseCase,
    gridAssetTrailerManager = gridAssetTrailerManager,
    getChannelStreamUseCase = getChannelStreamUseCase,
    gridChannelStreamManager = gridChannelStreamManager,
    gridLoaderManager = gridLoaderManager,
    homeLoaderManager = homeLoaderManager,
    assetPurchasedHolder = assetPurchasedHolder,
    trailerLastLocationHolder = trailerLastLocationHolder,
    trailerLastLocationActionManager = trailerLastLocationActionManager,
    authNavigationHolder = authNavigationHolder,
    autoPlayTrailerPreferences = autoPlayTrailerPreferences,
    getContentAreaInfo = getContentAreaInfo,
    appFlowTracerHolder = appFlowTracerHolder,
    userProfileAwarable = userProfileAwarable,
    pinnedMenuListener = pinnedMenuListener,
    glideImagesCachingWorkerLauncher = glideImagesCachingWorkerLauncher,
    getSecurityModeUseCase = getSecurityModeUseCase
) {

    // Read once from saved state; it goes into the initial request and is returned by
    // getSourcePoint.
    private val sourcePoint: SourcePoint = savedStateHandle.sourcePoint
    // Nullable filter list from saved state. When it is null, no variant ids are sent and the menu
    // row gets no filter button.
    @Suppress("UNCHECKED_CAST")
    private val filterVariants = savedStateHandle.filterList as ArrayList<Filter>?
    private val initialQuickFilter = savedStateHandle.predefinedQuickFilter

    // Receives each page's offset, size and query through applyFilters, and its boolean answer
    // decides whether the quick filter is dropped; stateLiveData exposes its no-results event.
    private val stateHolder = FilterResultsEmitter()
    val stateLiveData = stateHolder.getNoFilterResultsEvent()

    // Holds the quick-filter request and the content requests, so clearing it cancels them.
    private val filterDisposables = CompositeDisposable()
    // The pending pair is set once, from the first load, and is reloaded by retryLoading.
    private var pendingFilterState: FilterButtonsData? = null
    private var pendingFilterRequest: FilterContentAdapterData? = null
    // The current pair is the last request and button state passed to loadFilteredContent or
    // changed by clearQuickFilterSelection.
    private var currentFilterState: FilterButtonsData? = null
    private var currentFilterRequest: FilterContentAdapterData? = null
    private var loadedRows: List<GridBaseRowPreview<*>>? = null
    // Carries the full accumulated VOD list each time a later page is appended; the first page
    // reaches the UI through gridStateFlow instead.
    private val vodPreviewsFlow = MutableSharedFlow<List<Parcelable>>()
    val vodPreviewsSharedFlow = vodPreviewsFlow.asSharedFlow()
    // Emits true on any request failure or append failure.
    private val errorFlow = MutableSharedFlow<Boolean>()
    val errorSharedFlow = errorFlow.asSharedFlow()
    private val firstFocusFlow = MutableSharedFlow<Unit>()
    val firstFocusSharedFlow = firstFocusFlow.asSharedFlow()
    private val popBackStackFlow = MutableSharedFlow<Unit>()
    val popBackStackSharedFlow = popBackStackFlow.asSharedFlow()

    private var filterButton = FilterButton(emptyList())
    // Zero-based page counter; the request offset is this value times the page size.
    private var pageIndex = 0
    // Cleared when a page comes back short, and set again by resetPagination.
    private var hasMorePages = true
    private var needsInitialFocus = true

    // Runs on construction, so loading starts as soon as the view model exists, with the presenter
    // registered before the first request.
    init {
        homeBackgroundHelper.resetBackground(shouldLock = false)
        setPresenter(this)
        loadInitialContent()
    }

    // Emits on firstFocusFlow at most once per reset. resetPagination raises the flag again, and
    // the first non-empty page published after it sends one event.
    private fun requestInitialFocus() {
        if (needsInitialFocus) {
            viewModelScope.launch { firstFocusFlow.emit(Unit) }
            needsInitialFocus = false
        }
    }

    // Disposes any filter or content request still running, whose callbacks would otherwise keep
    // updating grid state.
    override fun onCleared() {
        super.onCleared()
        filterDisposables.clear()
    }

    // Entry point for the first load, also called from init. It shows the loader and then fetches
    // quick filters before any content.
    fun loadInitialContent() {
        gridLoaderManager.updateState(LoaderState.Loading)
        loadPredefinedFilters()
    }

    // Restarts at page zero with the new sorting stored on both the request and the button state.
    // resetFilters is true here, so if the results emitter reports a changed state, content is
    // requested again with the quick filter cleared. With no current request or state, nothing is
    // loaded.
    fun applySorting(sorting: Sorting) {
        resetPagination()
        homeBackgroundHelper.setBackgroundType(ColorBackgroundType())
        gridLoaderManager.updateState(LoaderState.Loading)
        currentFilterRequest?.let { request ->
            filterDisposables.clear()
            val updatedState = currentFilterState?.copy(sorting = sorting) ?: return
            loadFilteredContent(request.copy(sorting = sorting), updatedState, resetFilters = true)
        }
    }

    // Moves forward only while the previous response was full. Example: after pages 0 and 1,
    // pageIndex becomes 2 and the request asks for offset 36 with limit 18.
    fun loadNextPage() {
        if (hasMorePages) {
            incrementPage()
            currentFilterState?.let { state ->
                loadFilteredContent(currentFilterRequest, state, false)
            }
        }
    }

    // MutableSharedFlow has no replay by default, so only collectors active at that moment see the
    // event.
    fun popBackStack() {
        viewModelScope.launch { popBackStackFlow.emit(Unit) }
    }

    fun getSourcePoint(): SourcePoint = sourcePoint

    // Returns the filter list read from saved state, or null when none was stored.
    fun getFilterVariants() = filterVariants

    private fun incrementPage() { pageIndex++ }

    // Keeps the first component of the current focus position and replaces the second with index.
    fun updateFocusPosition(index: Int) {
        getFocusPositionHolder().onPositionChanged(getFocusPositionHolder().currentPosition().first, index)
    }

    // Retries with the request and state stored when quick filters first loaded, not the latest
    // ones, starting again at page zero. If quick filters never loaded, no request is made.
    fun retryLoading() {
        resetPagination()
        gridLoaderManager.updateState(LoaderState.Loading)
        pendingFilterState?.let { loadFilteredContent(pendingFilterRequest, it, false) }
    }

    // Looks up the quick filter by id in the current button state; an id not found there ends the
    // call without a request. When isSelected is false the filter resolves to null, so deselecting
    // the active filter sends quickFilter = null at offset 0.
    fun selectQuickFilter(quickFilter: QuickFilter, isSelected: Boolean) {
        resetPagination()
        homeBackgroundHelper.setBackgroundType(ColorBackgroundType())
        gridLoaderManager.updateState(LoaderState.Loading)

        var filterToApply: QuickFilter.Predefined? = null
        currentFilterState?.let { state ->
            val selectedQuickFilter = state.predefinedQuickFilters
                .find { it.id == quickFilter.id } ?: return
            filterToApply = selectedQuickFilter.takeIf { isSelected }
        }

        currentFilterRequest?.let { request ->
            filterDisposables.clear()
            // resetFilters is false, so a changed emitter state only removes the quick filter from
            // the stored selection instead of reloading.
            val updatedState = currentFilterState?.copy(selectedPredefinedQuickFilter = filterToApply) ?: return
            loadFilteredContent(request.copy(quickFilter = filterToApply), updatedState, resetFilters = false)
        }
    }

    // Returns the constructor's holder, the same one that updateFocusPosition writes to.
    override fun getFocusPositionHolder(): GridAdapterFocusPositionHolder = gridAdapterFocusPositionHolder

    // Stores the first request and state as the pending pair that retryLoading reloads; only
    // loadPredefinedFilters calls it.
    private fun storeFilterState(requestData: FilterContentAdapterData, state: FilterButtonsData) {
        pendingFilterState = state
        pendingFilterRequest = requestData
    }

    // Empties the grid rows so the next response takes the insert path in fetchFilteredContent and
    // builds a fresh menu row and VOD row instead of appending.
    private fun resetPagination() {
        gridStateFlow.update { it.copy(listRows = emptyList()) }
        needsInitialFocus = true
        pageIndex = 0
        hasMorePages = true
    }

    // Removes the quick filter from the stored request and state without reloading, so later pages
    // and sorts are requested without it.
    private fun clearQuickFilterSelection() {
        currentFilterState?.copy(selectedPredefinedQuickFilter = null)?.let { state ->
            val request = currentFilterRequest?.copy(quickFilter = null)
            currentFilterRequest = request
            currentFilterState = state
        }
    }

    // Like clearQuickFilterSelection, but it also requests content again at the current page
    // index; loadFilteredContent then stores the cleared pair as current.
    private fun reapplyFilters() {
        currentFilterState?.copy(selectedPredefinedQuickFilter = null)?.let { state ->
            val request = currentFilterRequest?.copy(quickFilter = null)
            loadFilteredContent(request, state, false)
        }
    }

    // Stores the pair as current before requesting, so loadNextPage and the sort and quick-filter
    // handlers build on it. The offset is pageIndex times the page size, so page 3 gives offset
    // 54. A null request sends no filter ids and no sorting. The sort direction is always DESC.
    private fun loadFilteredContent(
        requestData: FilterContentAdapterData?,
        state: FilterButtonsData,
        resetFilters: Boolean?,
    ) {
        currentFilterRequest = requestData
        currentFilterState = state

        val selectedFilterIds = requestData?.selectedVariantIds ?: emptyList()
        val sortingId = requestData?.sorting
        fetchFilteredContent(selectedFilterIds, requestData?.quickFilter, sortingId, "DESC", pageIndex * FILTER_RESULTS_ITEM_LIMIT, FILTER_RESULTS_ITEM_LIMIT, state, resetFilters)
    }

    // Runs one page request and passes its result through three map steps: end-of-pages detection,
    // the emitter state check, and row building. The subscriber then publishes the rows. doFinally
    // sets the loader to FinishLoading when the chain succeeds, fails or is disposed.
    private fun fetchFilteredContent(
        filterIds: List<String>,
        quickFilterId: QuickFilter.Predefined?,
        sorting: Sorting?,
        sortDir: String,
        offset: Int,
        limit: Int,
        state: FilterButtonsData,
        resetFilters: Boolean?,
    ) {
        // The fetcher's result is cast unchecked to a Single of Parcelable lists, so the rows can
        // hold the previews directly.
        @Suppress("UNCHECKED_CAST")
        val disposable = (vodRepository.fetchFilteredByIds(filterIds, quickFilterId, sorting, sortDir, offset, limit) as Single<List<Parcelable>>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { gridLoaderManager.updateState(LoaderState.FinishLoading) }
            .map { vodPreviews ->
                if (vodPreviews.size < FILTER_RESULTS_ITEM_LIMIT) {
                    // A short page marks the end. With the limit of 18, a 12-item page stops
                    // paging, while a full 18-item page allows one more request, which may come
                    // back empty.
                    hasMorePages = false
                }
                vodPreviews
            }
            .map { vodPreviews ->
                val stateChanged = stateHolder
                    .applyFilters(offset, vodPreviews.size, filterIds, quickFilterId, sorting, sortDir)

                // When the emitter reports a change, a sort change (resetFilters true) starts a
                // new request without the quick filter, and other loads only clear the stored
                // quick filter. A null resetFilters counts as false. Either way, this page still
                // continues down the chain.
                if (stateChanged) {
                    if (resetFilters == true) {
                        reapplyFilters()
                    } else {
                        clearQuickFilterSelection()
                    }
                }
                vodPreviews
            }
            .map { vodPreviews ->
                val updatedRows = gridStateFlow.value.listRows.toMutableList()

                // Row 0 is rebuilt from this request's state, so the menu buttons match the query
                // that produced the page.
                updateFilterRow(updatedRows, state)

                // More than one row means a VOD row already sits at index 1, so this page is
                // appended to it. Otherwise the rows were just reset and a new VOD row is added.
                if (updatedRows.size > 1) {
                    // Append the new page to the VOD row that is already shown
                    viewModelScope.launch {
                        // Any failure inside, such as a first item that is not a VOD row preview
                        // or a row with no items, is reported on errorFlow instead of being
                        // thrown.
                        runCatching {
                            // The existing asset list is copied, extended and written back onto
                            // the same preview object. The full list is then emitted, for example
                            // 36 items after two full pages.
                            val existingVods = (updatedRows[1].items.first() as FilterRowBasePreview.FilterVodRowPreview).listAssets.toMutableList()
                            existingVods.addAll(vodPreviews)
                            (updatedRows[1].items.first() as FilterRowBasePreview.FilterVodRowPreview).listAssets = existingVods
                            updatedRows[1] = updatedRows[1]
                            vodPreviewsFlow.emit(existingVods)
                        }.onFailure {
                            errorFlow.emit(true)
                        }
                    }
                } else {
                    // The new VOD row wraps the page's previews in a single FilterVodRowPreview,
                    // keyed by that class's simple name.
                    updatedRows.add(
                        GridBaseRowPreview.FilterRowPreview(
                            listOf(FilterRowBasePreview.FilterVodRowPreview(vodPreviews)),
                            FilterRowBasePreview.FilterVodRowPreview::class.simpleName.orEmpty()
                        )
                    )
                }

                // Both values go to the subscriber, which needs the page size as well as the rows.
                Pair(vodPreviews, updatedRows)
            }
            .subscribe(
                { (vodPreviews, updatedRows) ->
                    if (updatedRows.isNotEmpty() && vodPreviews.isNotEmpty()) {
                        // An empty page leaves gridStateFlow unchanged, so neither the rebuilt
                        // menu row nor the focus event is published for it. Otherwise
                        // updateSizeState is called on the copied state before it replaces the
                        // current one.
                        val updatedState = gridStateFlow.value.copy(
                            listRows = updatedRows
                        ).apply { updateSizeState() }

                        gridStateFlow.update { updatedState }
                        // Holds the rows most recently published.
                        loadedRows = updatedRows
                        requestInitialFocus()
                    }
                },
                {
                    // Request failures are reported on errorFlow, and doFinally still finishes the
                    // loader.
                    viewModelScope.launch { errorFlow.emit(true) }
                }
            )

        // Adding the request to filterDisposables lets the sort and quick-filter handlers and
        // onCleared cancel it.
        disposable.addTo(filterDisposables)
    }

    // Changes rows in place, adding the menu row to an empty list or replacing index 0, and
    // returns the same list.
    private fun updateFilterRow(rows: MutableList<GridBaseRowPreview<*>>, state: FilterButtonsData): List<GridBaseRowPreview<*>> {
        val filterRowPreview = GridBaseRowPreview.HorizontalMenuRowPreview(
            listOf(HorizontalMenuRowPreview.HorizontalMenuFiltersPreview(buildFilterRows(state))),
        )

        if (rows.isEmpty()) {
            rows.add(filterRowPreview)
        } else {
            rows[0] = filterRowPreview
        }

        return rows
    }

    // Builds buttons in a fixed order: the filter button when a filter list exists, then the sort
    // button, then one button per predefined quick filter. With 3 selected variants, the filter
    // title is the menu_filters string followed by (3). A quick filter is marked selected when it
    // equals the selected one.
    private fun buildFilterRows(state: FilterButtonsData): MutableList<Parcelable> {
        val resultList = mutableListOf<Parcelable>()

        state.filterList?.let { filters ->
            filterButton.filters = filters
            val filtersTitle = "${resourcesProvider.getStringOrEmpty(R.string.menu_filters)} (${FilterUtils.selectedVariants(filters).size})"
            resultList.add(createFilterPreview(filterButton, resourcesProvider, filtersTitle))
        }

        resultList.add(createSortPreview(state.sorting, resourcesProvider))

        resultList.addAll(
            state.predefinedQuickFilters.map { quickFilter ->
                createQuickFilterPreview(
                    quickFilter,
                    state.selectedPredefinedQuickFilter == quickFilter,
                    resourcesProvider
                )
            }
        )

        return resultList
    }

    // Builds the first request from the ids of the variants that FilterUtils reports as selected
    // and from the saved quick filter, with no sorting; a null filter list gives no ids. When the
    // quick filters arrive, the pair is stored for retryLoading and the first page is requested. A
    // failure goes to handleError, and no content is requested.
    private fun loadPredefinedFilters() {
        val sourcePoint = sourcePoint
        val selectedFilterIds = filterVariants?.let { FilterUtils.selectedVariants(it) }?.map { item -> item.id } ?: emptyList()
        val quickFilterId = initialQuickFilter

        val initialRequestData = FilterContentAdapterData(
            sourcePoint = sourcePoint,
            selectedVariantIds = selectedFilterIds,
            quickFilter = quickFilterId,
            sorting = null,
        )

        // The quick-filter result is delivered on the main thread, where the content request then
        // starts.
        val disposable = filtersRepository.getPredefineQuickFilters()
            .map { quickFilters ->
                FilterButtonsData(
                    filterList = filterVariants,
                    sorting = null,
                    predefinedQuickFilters = quickFilters,
                    selectedPredefinedQuickFilter = initialQuickFilter,
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { gridLoaderManager.updateState(LoaderState.FinishLoading) }
            .subscribe(
                { predefinedQuickFilterState ->
                    storeFilterState(initialRequestData, predefinedQuickFilterState)
                    loadFilteredContent(initialRequestData, predefinedQuickFilterState, resetFilters = false)
                },
                { error -> handleError(e = error) }
            )

        disposable.addTo(filterDisposables)
    }

    companion object {
        /**
         * Page size for each content request, and the count below which a page is treated as the
         * last one.
         */
        private const val FILTER_RESULTS_ITEM_LIMIT = 18
    }
}
