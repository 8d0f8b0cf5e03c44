/*
 * Shows a paged grid of assets for one content group, with an optional menu row of sorting and
 * quick-filter entries above it. At creation it loads the quick filters, or an empty filter state
 * when filtering is off. It then requests pages of 18 items through fetchShowMoreAssetsUseCase,
 * appends each page to the existing filter row and republishes all rows through the inherited
 * gridStateFlow. A sorting or quick-filter change first pushes a snapshot of the rows, request and
 * paging onto a history stack, then clears the grid and restarts at offset zero. Back restores the
 * latest snapshot once, or emits a pop destination when there is none. Loads run on Rx io threads
 * and are held in disposables, which each user filter change clears.
 */
package com.ixdezo.tv.ui.main.showmore

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.android.domain.model.filter.QuickFilter
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.domain.grid.ContentAreaLoader
import com.ixdezo.tv.domain.grid.ContentGridInteractor
import com.ixdezo.tv.domain.grid.LoadGridContentInteractor
import com.ixdezo.tv.domain.securitymode.GetSecurityModeUseCase
import com.ixdezo.tv.navigation.auth.AuthNavigationHolder
import com.ixdezo.tv.ui.details.assetDetails.util.TrailerLastLocationActionManager
import com.ixdezo.tv.ui.details.assetDetails.util.TrailerLastLocationStore
import com.ixdezo.tv.ui.filters.result.FilterResultsEmitter
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.FilterRowBasePreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelBasePreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.PopularVodGridPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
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
import com.ixdezo.tv.ui.profile.subscription.promo.PromoBannerManager
import com.ixdezo.tv.ui.profile.subscription.promo.usecase.OrderPromoSubscriptionInteractor
import com.ixdezo.tv.ui.settings.preferences.trailer.AutoPlayTrailerPreferences
import com.ixdezo.tv.ui.splashscreen.SplashNavigatorProvider
import com.ixdezo.tv.usecase.ChannelProgramUseCase
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.usecase.GetChannelStreamUseCase
import com.ixdezo.tv.usecase.TrailerCacheUseCase
import com.ixdezo.tv.util.connection.ConnectionManager
import com.ixdezo.tv.util.manager.loader.GridLoaderManager
import com.ixdezo.tv.util.manager.loader.Loader
import com.ixdezo.tv.util.manager.loader.LoaderState
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.UserTypeHolder
import com.brimetec.data.content_group.ContentGroupInfoUseCase
import com.brimetec.domain.navigation.GroupId
import navigation.destination.Destination
import app.tracing.FlowTracingGate
import app.tv.contentgroup.ContentGroupLoader
import menupreview.createSortPreview
import menupreview.createQuickFilterPreview
import app.purchase.cache.AssetPurchaseHolder
import resources.ResourceProvider
import io.reactivex.Single
import com.ixdezo.tv.ui.filters.result.NoFilterResultsEvent
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.brimetec.domain.auth.LoginRepository
import com.brimetec.domain.filters.FiltersRepository
import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager
import com.brimetec.domain.subscription.ProductRepository
import app.freeaccess.FeatureToggleManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.MutableStateFlow
import com.ixdezo.tv.ui.main.grid.model.GridState
import kotlinx.coroutines.launch
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview
import tv.oneplusone.core.model.filter.Sorting
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId
import java.util.concurrent.TimeUnit
import filtering.FilterState
import filtering.FilterRequest
import focus.GridAdapterFocusPositionHolder

/**
 * Most constructor parameters are only forwarded to GridViewModel; those declared private val are
 * also kept for the filter and paging code in this class.
 */
class ShowMoreAssetsViewModel(
    savedStateHandle: SavedStateHandle,
    private val filtersRepository: FiltersRepository,
    private val contentGroupInfoUseCase: ContentGroupInfoUseCase,
    private val fetchShowMoreAssetsUseCase: ContentGroupLoader,
    private val homeLoaderManager: Loader,
    promoBannerManager: PromoBannerManager,
    subscriptionManager: SubscriptionManager,
    resourcesProvider: ResourceProvider,
    ordersRepository: ProductRepository,
    loadGridContentInteractor: LoadGridContentInteractor,
    homeBackgroundHelper: HomeBackgroundHelper,
    private val promozoneManager: PromozoneManager,
    loginRepository: LoginRepository,
    featureToggleManager: FeatureToggleManager,
    gridAdapterFocusPositionHolder: GridAdapterFocusPositionHolder,
    analyticsManager: AnalyticsEventTracker,
    getWelviLiaInteractor: ContentGridInteractor,
    authStorage: AuthInMemoryStorage,
    gridItemInfoCreator: GridItemMapper,
    channelCurrentInfoUseCase: ChannelProgramUseCase,
    gridLoaderManager: GridLoaderManager,
    getAssetTrailerUseCase: TrailerCacheUseCase,
    gridAssetTrailerManager: TrailerStateHolder,
    getChannelStreamUseCase: GetChannelStreamUseCase,
    gridChannelStreamManager: PlayStreamStateHolder,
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
    orderPromoSubscriptionInteractor: OrderPromoSubscriptionInteractor,
    autoPlayTrailerPreferences: AutoPlayTrailerPreferences,
    getContentAreaInfo: ContentAreaLoader,
    appFlowTracerHolder: FlowTracingGate,
    pinnedMenuListener: PinnedMenuListener,
    userProfileAwarable: SplashNavigatorProvider,
    glideImagesCachingWorkerLauncher: ImageCachingScheduler,
    getSecurityModeUseCase: GetSecurityModeUseCase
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
    getSecurityModeUseCase = getSecurityModeUseCase,
    glideImagesCachingWorkerLauncher = glideImagesCachingWorkerLauncher
) {

    companion object {
        /**
         * Used both as the limit of every page request and as the last-page threshold: a response
         * with fewer than 18 items clears haveMore.
         */
        private const val PAGE_SIZE = 18
    }

    // Read once from the saved state through ShowMoreArgs; every filter request and page load
    // targets this group.
    private val contentGroupId: String = ShowMoreArgs.contentGroupId(savedStateHandle)

    // Public so the screen can read it; filters are turned on only when this is true and the group
    // type also enables them (see loadFilters).
    val isFilterSupported: Boolean = ShowMoreArgs.isFilterSupported(savedStateHandle)

    // Kept as text and converted with ContentGroup.toContentGroupType on each use, both for the
    // filter check and for every page load.
    private val contentGroupType: String = ShowMoreArgs.contentGroupType(savedStateHandle)

    // False after construction and after each resetContentState. initFocus sets it when the first
    // page of a fresh row set is published, so needRefocus and the return-to-filter signal fire
    // only for that page.
    private var focusInitialized = false
    // Receives the paging results in applyFilters and feeds the no-results LiveData that
    // getFiltersLiveData exposes.
    private val filterResultHolder = FilterResultsEmitter()
    private val filtersLiveData: LiveData<NoFilterResultsEvent> = filterResultHolder.getNoFilterResultsEvent()
    // Emits the merged item list of each filter row whenever a further page is appended. The flow
    // has no replay, so an emit with no collector is dropped.
    private val _focusEventsFlow: MutableSharedFlow<List<WidgetPreviewWithId>> = MutableSharedFlow()
    private val focusEventsFlow: SharedFlow<List<WidgetPreviewWithId>> =
        _focusEventsFlow.asSharedFlow()

    // Carries Destination.Back when Back finds no earlier rows to restore.
    private val _popBackFlow: MutableSharedFlow<Destination> = MutableSharedFlow()
    private val popBackFlow: SharedFlow<Destination> = _popBackFlow.asSharedFlow()

    // Recomputed on every page from whether that page holds any ChannelBasePreview items.
    private var hasChannels = true

    // Emitted by initFocus once per fresh row set, so the screen can move focus to the filter row.
    private val _returnFocusToFilterFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    private val returnFocusToFilterFlow: SharedFlow<Unit> = _returnFocusToFilterFlow.asSharedFlow()

    // Cleared when a page returns fewer than PAGE_SIZE items. resetContentState sets it back to
    // true, and Back restores it from history.
    private var haveMore = true
    // Despite the name, this is an item offset, not a page index: it grows by the size of each
    // returned page. Example: pages of 18 and 7 items give 18, then 25, and the 7-item page clears
    // haveMore.
    private var currentPage = 0

    // Set while a page is on its way (main and io threads), so the same offset is not requested twice.
    @Volatile
    private var pageLoading = false

    // Re-exposes the constructor's holder; the JvmName makes its getter appear to Java callers as
    // showMoreFocusPositionHolder().
    @get:JvmName("showMoreFocusPositionHolder")
    val focusPositionHolder: GridAdapterFocusPositionHolder =
        gridAdapterFocusPositionHolder

    fun getReturnFocusToFilterFlow(): SharedFlow<Unit> = returnFocusToFilterFlow

    fun getFocusEventsFlow(): SharedFlow<List<WidgetPreviewWithId>> = focusEventsFlow

    fun isFocusInitialized(): Boolean = focusInitialized

    fun getFiltersLiveData(): LiveData<NoFilterResultsEvent> {
        return filtersLiveData
    }

    fun getPromozoneManager(): PromozoneManager {
        return promozoneManager
    }

    // When the menu is active, buildFilterRows prepends the menu row, so the filter row comes at
    // index 1. The fallback of 0 covers a grid with no filter row yet.
    fun findFilterRowIndex(): Int {
        val index = gridStateFlow.value.listRows.indexOfFirst {
            it is GridBaseRowPreview.FilterRowPreview<*>
        }
        return if (index == -1) 0 else index
    }

    fun getPopBackFlow(): SharedFlow<Destination> = popBackFlow

    // The composite is disposed after the superclass cleanup. A disposed CompositeDisposable
    // disposes anything added to it later, so a page subscription made afterwards does not run on.
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    // Keeps the current quick filter and request, swaps in the new sorting, and reloads from
    // offset zero on an emptied grid.
    fun onSortingChanged(sorting: Sorting) {
        resetContentState()
        homeBackgroundHelper.setBackgroundType(ColorBackgroundType())
        gridLoaderManager.updateState(LoaderState.Loading)
        val request = filtersRequest?.copy(sorting = sorting)

        // Cancels any page still in flight before the new load, so it cannot append to the emptied
        // rows; doFinally on that chain also clears pageLoading.
        disposables.clear()
        // Before the initial filter load succeeds, filterSuccess is null: the grid stays empty
        // with the loader in Loading and nothing is requested.
        filterSuccess?.copy(sortData = sorting)?.let { state ->
            setAssets(request, state)
        }
    }

    // Restores earlier rows when the history holds a usable snapshot, otherwise asks the screen to
    // pop.
    fun onBackPressed() {
        returnToPreviousRowIfExists()
    }

    fun reloadIfNeeded() {
        // Requests the next page at offset currentPage with the same request. Nothing is loaded
        // once a short page has cleared haveMore, or before the first filter load, nor while a
        // page is still on its way.
        if (haveMore && !pageLoading) {
            // Reuses filtersRequest and filterSuccess as setAssets last stored them, so the next
            // page keeps the current sorting and quick filter.
            filterSuccess?.let { state ->
                setAssets(filtersRequest, state)
            }
        }
    }

    // Reloads from offset zero with lastRequest and lastFilters. Only the success of loadFilters
    // writes these, so any sorting or quick filter chosen since then is not carried over. Nothing
    // is requested until that initial load has succeeded.
    fun reloadLastRequest() {
        resetContentState()
        gridLoaderManager.updateState(LoaderState.Loading)
        lastFilters?.also {
            setAssets(lastRequest, it)
        }
    }

    // Only writes needRefocus into the grid state; the rows stay as they are.
    fun setMainFlag(
        isNeedToReturnFocusToMenu: Boolean
    ) {
        gridStateFlow.update {
            it.copy(
                needRefocus = isNeedToReturnFocusToMenu,
            )
        }
    }

    // Called after every published page, but emits only for the first page after construction or a
    // reset.
    private fun initFocus() {
        if (!focusInitialized) {
            viewModelScope.launch { _returnFocusToFilterFlow.emit(Unit) }
            focusInitialized = true
        }
    }

    // Returns true when the rows contain a filter row.
    private fun hasFilterRow(rows: List<GridBaseRowPreview<*>>): Boolean {
        val lastFilterRow =
            rows.findLast { it is GridBaseRowPreview.FilterRowPreview<*> }
        return lastFilterRow != null
    }

    // Decides whether filters are on, fetches the filter state, then loads the first page. The
    // request used has neither a quick filter nor sorting. filtersActive is set before the fetch,
    // so row building already knows whether to prepend the menu row.
    private fun loadFilters(delay: Long = 0L) {
        val currentRequest = createFilterRequest(contentGroupId)
        val isFilterEnabled =
            if (isFilterSupported) ContentGroup.isFilterEnabled(
                ContentGroup.toContentGroupType(contentGroupType)
            ) else false

        // filtersActive is written here on the caller's thread and read in buildFilterRows on io
        // threads, hence its @Volatile.
        filtersActive = isFilterEnabled
        // Single.delay runs its timer on the computation scheduler by default; observeOn then
        // moves the result to io. With delay 0 the result still passes through that scheduler.
        val disposable = fetchFilters(filtersActive)
            .delay(delay, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSubscribe {
                // Shows the loader as soon as the fetch is subscribed, retries included.
                gridLoaderManager.updateState(LoaderState.Loading)
            }.subscribe(
                { filterState ->
                    saveFilterState(filterState, currentRequest)
                    // The state is saved first so reloadLastRequest can restart from it. The
                    // loader is told whether filters are on before the first page is requested.
                    fetchShowMoreAssetsUseCase.setFilterEnabled(filtersActive)
                    setAssets(currentRequest, filterState)
                },
                { throwable ->
                    // Retry the initial load after a short delay
                    addDisposeAction { loadFilters(2000L) }
                    handleError(throwable)
                }
            )
        // Held in disposables, so a later disposables.clear() also drops a filter fetch that is
        // still pending.
        disposable.addTo(disposables)
    }

    // The base request: only the group id, with no predefined quick filter and no sorting. Later
    // requests are copies of it with those fields set.
    private fun createFilterRequest(groupId: String): FilterRequest {
        return FilterRequest(
            contentGroupId = GroupId(groupId),
            predefined = null,
            sorting = null,
        )
    }

    // Stores request and filterState as current, because later pages, sorting changes and
    // quick-filter changes all copy them. Then it loads one page at offset currentPage. A null
    // request loads with no predefined filter and no sorting.
    private fun setAssets(
        request: FilterRequest?,
        filterState: FilterState
    ) {
        filtersRequest = request
        filterSuccess = filterState
        val groupId = request?.contentGroupId ?: GroupId("")
        val sorting = request?.sorting
        loadAssets(
            groupId,
            request?.predefined,
            sorting,
            offset = currentPage,
            limit = PAGE_SIZE,
            filterState = filterState
        )
    }

    // When enabled, the quick filters come from the repository on io, wrapped with filtersEnabled
    // true and nothing sorted or applied. When disabled, an already completed state with no quick
    // filters is used, so the first page loads without asking the repository.
    private fun fetchFilters(isFilterEnabled: Boolean): Single<FilterState> =
        if (isFilterEnabled) {
            filtersRepository.getPredefineQuickFilters()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { filters ->
                    FilterState(
                        filtersEnabled = true,
                        sortData = null,
                        quickFilters = filters,
                        filterApplied = null,
                    )
                }
        } else {
            Single.just(
                FilterState(
                    filtersEnabled = false,
                    sortData = null,
                    quickFilters = emptyList(),
                    filterApplied = null
                )
            )
        }

    // Requests one page and publishes the full row set. order defaults to "DESC" and is also
    // passed to filterResultHolder.applyFilters.
    private fun loadAssets(
        groupId: GroupId,
        predefined: QuickFilter.Predefined?,
        sorting: Sorting?,
        order: String = "DESC",
        offset: Int,
        limit: Int,
        filterState: FilterState
    ) {
        // The Single is subscribed on io, and every map below also runs on io.
        fetchShowMoreAssetsUseCase.load(
            groupId.value,
            predefined,
            sorting,
            order,
            offset,
            limit,
            ContentGroup.toContentGroupType(contentGroupType)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSubscribe { pageLoading = true }
            .map {
                // A page shorter than PAGE_SIZE is taken as the last one, while an exactly full
                // page keeps haveMore. Example: 36 items in total load as 18, 18, then an empty
                // page, which clears haveMore.
                val isLastPage = it.size < PAGE_SIZE
                if (isLastPage) {
                    haveMore = false
                }
                currentPage += it.size
                it
            }.map {
                // When applyFilters returns true, the applied quick filter is dropped.
                // resetQuickFilter cancels pending loads and requests again with predefined set to
                // null, keeping the sorting.
                if (filterResultHolder.applyFilters(
                        offset,
                        it.size,
                        null,
                        predefined,
                        sorting,
                        order
                    )
                ) {
                    resetQuickFilter()
                }
                it
            }
            .map { assets ->
                buildRows(filterState, assets)
            }
            .doFinally { pageLoading = false }
            .subscribe(
                { rows ->
                    rows ?: return@subscribe
                    // Replaces the whole row list, since buildRows has already merged the new page
                    // with the rows on screen. needRefocus is true only for the first page after a
                    // reset.
                    gridStateFlow.update { state ->
                        state.copy(
                            listRows = rows,
                            needRefocus = !focusInitialized
                        ).apply { updateSizeState() }
                    }
                    initFocus()
                    // The loader is finished only after the rows are published.
                    gridLoaderManager.updateState(LoaderState.FinishLoading)
                },
                { throwable ->
                    handleError(throwable)
                }
            ).addTo(disposables)
    }

    // Reads the rows currently published. With none, it builds a new filter row from the page
    // alone; otherwise it appends the page to the existing filter rows. Either way,
    // buildFilterRows then puts the menu row in front again, built from this load's filterState.
    private fun buildRows(
        filterState: FilterState,
        assets: List<WidgetPreviewWithId>,
    ): List<GridBaseRowPreview<*>> {
        val listChannelsPreviews = assets.filterIsInstance<ChannelBasePreview>()
        hasChannels = listChannelsPreviews.isNotEmpty()
        // Works on a copy, so the published list is not changed while the new rows are built.
        val result = gridStateFlow.value.listRows.toMutableList()

        val rows = if (result.isNotEmpty()) {
            // An old menu row falls into the else branch of updateOldFilterRows and is dropped
            // there, so after buildFilterRows only one menu row remains.
            updateOldFilterRows(assets, result)
        } else {
            // After a reset the rows are empty, so this branch builds from the first page alone.
            buildFilterRowsByType(assets, hasFilterItems(filterState))
        }

        return buildFilterRows(rows, filterState)
    }

    // Only loadFilters calls this, so lastRequest and lastFilters hold the initial load's request
    // and state.
    private fun saveFilterState(
        state: FilterState,
        currentRequest: FilterRequest
    ) {
        lastRequest = currentRequest
        lastFilters = state
    }

    // The sort entry is added only when filters are enabled and comes first. Then there is one
    // entry per quick filter, marked selected when it equals filterApplied. Example: enabled with
    // 3 quick filters gives 4 entries, with the sort entry at index 0.
    private fun buildFilterPreviews(filterState: FilterState): List<WidgetPreview> {
        val filterPreviews = mutableListOf<WidgetPreview>()

        if (filterState.filtersEnabled) {
            filterPreviews.add(
                createSortPreview(
                    filterState.sortData,
                    resourcesProvider
                )
            )
        }
        for (filter in filterState.quickFilters) {
            // applyQuickFilter stores the entry taken from quickFilters itself, so the filter it
            // matched by id is the one compared here.
            val isFilterSelected = filterState.filterApplied == filter
            filterPreviews.add(
                createQuickFilterPreview(
                    filter,
                    isFilterSelected,
                    resourcesProvider
                )
            )
        }
        return filterPreviews
    }

    // Old items go first and the new page after them, so the positions already on screen keep
    // their indexes.
    private fun mergeLists(
        listOne: List<WidgetPreviewWithId>,
        listTwo: List<WidgetPreviewWithId>
    ): List<WidgetPreviewWithId> {
        val merged = listOne.toMutableList()
        merged.addAll(listTwo)
        return merged
    }

    // Picks the row kind from the type of the first item and keeps only items of that kind. An
    // empty list or an unlisted first type gives no row at all. Of the kinds given an explicit
    // value, only the VOD row passes isFilterItemsExist through; event and channel rows set it to
    // false.
    private fun buildFilterRowsByType(
        items: List<WidgetPreviewWithId>,
        isFilterItemsExist: Boolean
    ): List<GridBaseRowPreview<*>> {
        val rows = mutableListOf<GridBaseRowPreview<*>>()
        when (items.firstOrNull()) {
            is VodGridPreview -> {
                val list = items.filterIsInstance<VodGridPreview>()
                rows.add(
                    GridBaseRowPreview.FilterRowPreview(
                        list = listOf(FilterRowBasePreview.FilterVodRowPreview(list)),
                        contentGroupType = FilterRowBasePreview.FilterVodRowPreview::class.simpleName
                            ?: "",
                        isFilterItemsExist = isFilterItemsExist
                    )
                )
            }

            is SportEventBasePreview.EventLiveOrRecordPreview -> {
                val list = items.filterIsInstance<SportEventBasePreview.EventLiveOrRecordPreview>()
                rows.add(
                    GridBaseRowPreview.FilterRowPreview(
                        list = listOf(FilterRowBasePreview.FilterEventRowPreview(list)),
                        contentGroupType = "EVENT",
                        isFilterItemsExist = false
                    )
                )
            }

            is SportEventBasePreview.RedirectToPreview -> {
                val list = items.filterIsInstance<SportEventBasePreview.EventLiveOrRecordPreview>()
                rows.add(
                    GridBaseRowPreview.FilterRowPreview(
                        list = listOf(FilterRowBasePreview.FilterEventRowPreview(list)),
                        contentGroupType = "EVENT",
                        isFilterItemsExist = false
                    )
                )
            }

            is ChannelBasePreview -> {
                val list = items.filterIsInstance<ChannelBasePreview>()
                rows.add(
                    GridBaseRowPreview.FilterRowPreview(
                        list = listOf(FilterRowBasePreview.FilterChannelRowPreview(list)),
                        contentGroupType = FilterRowBasePreview.FilterChannelRowPreview::class.simpleName
                            ?: "",
                        isFilterItemsExist = false
                    )
                )
            }

            is PopularVodGridPreview -> {
                val list = items.filterIsInstance<PopularVodGridPreview>()
                rows.add(
                    GridBaseRowPreview.FilterRowPreview(
                        list = listOf(FilterRowBasePreview.FilterVodPopularRowPreview(list)),
                        contentGroupType = FilterRowBasePreview.FilterVodPopularRowPreview::class.simpleName
                            ?: ""
                    )
                )
            }

            else -> Unit
        }
        return rows
    }

    // Uses the given state, else filterSuccess. Returns true only when that state has at least one
    // quick filter, and false when it is null or its list is empty.
    private fun hasFilterItems(filterState: FilterState? = null): Boolean {
        val state = filterState ?: filterSuccess
        val quickFilters = state?.quickFilters
        return if (quickFilters?.isNotEmpty() == true) {
            true
        } else {
            false
        }
    }

    // Appends the newly loaded page to the assets of each existing filter row.
    private fun updateOldFilterRows(
        itemsPreviews: List<WidgetPreviewWithId>,
        result: MutableList<GridBaseRowPreview<*>>
    ): MutableList<GridBaseRowPreview<*>> {
        val newRows = mutableListOf<GridBaseRowPreview<*>>()
        if (result.isNotEmpty()) {
            // Each known filter row is rebuilt from its own items plus the new page, through
            // buildFilterRowsByType. Any other row, such as the menu row, produces nothing and is
            // dropped.
            result.map { row ->
                when (val item = row.items.first()) {
                    is FilterRowBasePreview.FilterChannelRowPreview -> {
                        val channelItemsList: List<ChannelBasePreview> = item.listAssets.filterIsInstance<ChannelBasePreview>()

                        val initialFilterList = mergeLists(channelItemsList, itemsPreviews)

                        // Each rebuilt row publishes its full merged list on the focus flow before
                        // the rows reach gridStateFlow.
                        viewModelScope.launch {
                            _focusEventsFlow.emit(initialFilterList)
                        }

                        // hasFilterItems() falls back to filterSuccess, which setAssets has
                        // already set to this load's state.
                        val rowsItem =
                            buildFilterRowsByType(initialFilterList, hasFilterItems())
                        newRows.add(rowsItem.first())
                    }

                    is FilterRowBasePreview.FilterVodRowPreview -> {
                        val vods: List<VodGridPreview> = item.listAssets.filterIsInstance<VodGridPreview>()

                        val initialFilterList = mergeLists(vods, itemsPreviews)

                        viewModelScope.launch {
                            _focusEventsFlow.emit(initialFilterList)
                        }

                        val rowsItem =
                            buildFilterRowsByType(initialFilterList, hasFilterItems())
                        newRows.add(rowsItem.first())
                    }

                    is FilterRowBasePreview.FilterVodPopularRowPreview -> {
                        val vods: List<PopularVodGridPreview> = item.listAssets.filterIsInstance<PopularVodGridPreview>()

                        val initialFilterList = mergeLists(vods, itemsPreviews)

                        viewModelScope.launch {
                            _focusEventsFlow.emit(initialFilterList)
                        }

                        val rowsItem =
                            buildFilterRowsByType(initialFilterList, hasFilterItems())
                        newRows.add(rowsItem.first())
                    }

                    is FilterRowBasePreview.FilterEventRowPreview -> {
                        // Event rows keep only EventLiveOrRecordPreview items from the new page
                        // before merging. The other row kinds merge the page as it is and leave
                        // the type filtering to buildFilterRowsByType.
                        val events: List<SportEventBasePreview.EventLiveOrRecordPreview> =
                            item.listAssets.filterIsInstance<SportEventBasePreview.EventLiveOrRecordPreview>()
                        val addedEvents =
                            itemsPreviews.filterIsInstance<SportEventBasePreview.EventLiveOrRecordPreview>()

                        val initialFilterList = mergeLists(events, addedEvents)

                        viewModelScope.launch {
                            _focusEventsFlow.emit(initialFilterList)
                        }

                        val rowsItem =
                            buildFilterRowsByType(initialFilterList, hasFilterItems())
                        newRows.add(rowsItem.first())
                    }

                    else -> Unit
                }
            }
        } else {
            newRows.addAll(result)
        }
        return newRows
    }

    // With filtersActive, a horizontal menu row of sort and quick-filter entries goes at index 0,
    // ahead of the content rows. Otherwise the rows are returned unchanged.
    private fun buildFilterRows(
        finalRows: List<GridBaseRowPreview<*>>,
        filterState: FilterState
    ): List<GridBaseRowPreview<*>> {
        return if (filtersActive) {
            val newResult = mutableListOf<GridBaseRowPreview<*>>()
            newResult.add(
                0, GridBaseRowPreview.HorizontalMenuRowPreview(
                    list = listOf(
                        HorizontalMenuRowPreview.HorizontalMenuFiltersPreview(
                            menuItems = buildFilterPreviews(filterState)
                        ),
                    )
                )
            )
            newResult.addAll(finalRows)
            newResult
        } else {
            finalRows
        }
    }

    // Turns a quick filter on, or off when shouldApply is false, keeps the sorting and reloads
    // from offset zero. The filter is looked up by id among filterSuccess's quick filters. When no
    // entry matches, the grid is still cleared and the loader set to Loading, but nothing is
    // requested.
    fun applyQuickFilter(filter: QuickFilter, shouldApply: Boolean) {
        resetContentState()
        homeBackgroundHelper.setBackgroundType(ColorBackgroundType())
        gridLoaderManager.updateState(LoaderState.Loading)
        filterSuccess?.quickFilters?.firstOrNull { it.id == filter.id }?.let {
            val pref = if (shouldApply) it else null
            val request = filtersRequest?.copy(predefined = pref)

            // Cancels in-flight loads before the new request, for the same reason as in
            // onSortingChanged.
            disposables.clear()
            filterSuccess?.copy(filterApplied = pref)?.let { state ->
                setAssets(request, state)
            }
        }
    }

    // lastFilters and lastRequest hold the state of the initial filter load, which
    // reloadLastRequest goes back to.
    private var lastFilters: FilterState? = null
    private var lastRequest: FilterRequest? = null
    // filtersRequest and filterSuccess hold the latest load's request and state. Paging, sorting
    // and quick-filter changes copy them, history snapshots save them and Back restores them.
    private var filtersRequest: FilterRequest? = null
    private var filterSuccess: FilterState? = null

    @Volatile
    private var filtersActive = false

    // Pushes no history entry and leaves the rows, currentPage and haveMore as they are; only the
    // predefined filter and filterApplied are cleared before the reload.
    private fun resetQuickFilter() {
        val request = filtersRequest?.copy(predefined = null)

        disposables.clear()
        filterSuccess?.copy(filterApplied = null)?.let { state ->
            setAssets(request, state)
        }
    }

    // Pushes a snapshot before clearing, so Back can bring the rows back. It then requests refocus
    // and starts paging again from offset zero.
    private fun resetContentState() {
        // Example: the first sorting change after loading 25 items in total pushes one entry
        // holding page 25 and haveMore false.
        backgroundHistoryStack.update { it + PreviousRows(gridStateFlow.value, filtersRequest, filterSuccess, currentPage, haveMore) }
        gridStateFlow.update { state ->
            state.copy(
                listRows = emptyList(),
                needRefocus = true
            )
        }
        focusInitialized = false
        haveMore = true
        currentPage = 0
    }

    /** The screen's rows before each filter or sorting change, for Back to return to once. */
    private val backgroundHistoryStack = MutableStateFlow<List<PreviousRows>>(emptyList())

    /** Rows with the request, filters and paging they were loaded with, so Back pages them on. */
    private class PreviousRows(val state: GridState, val request: FilterRequest?, val filters: FilterState?, val page: Int, val haveMore: Boolean)

    // After every property initializer, so none of them resets the filter state loadFilters writes.
    init {
        // Resets the background before the first filter load starts.
        homeBackgroundHelper.resetBackground(false)
        loadFilters()
    }

    // Takes and empties the whole history, so one Back restores at most one snapshot, and a second
    // Back with no change in between pops the screen. Snapshots whose rows lack a filter row, such
    // as one pushed while the grid was still empty, are skipped. Example: sorting and then
    // applying a quick filter pushes two entries; Back restores the rows shown before the quick
    // filter.
    private fun returnToPreviousRowIfExists() {
        viewModelScope.launch {
            val result = backgroundHistoryStack.value
            backgroundHistoryStack.value = emptyList()
            // Picks the most recent history entry that contains a filter row.
            val previousRow = result.findLast {
                hasFilterRow(it.state.listRows)
            }
            if (previousRow != null) {
                // Restores the fields that reloadIfNeeded and setAssets read, so further paging
                // continues the restored rows rather than the discarded ones.
                filtersRequest = previousRow.request
                filterSuccess = previousRow.filters
                currentPage = previousRow.page
                haveMore = previousRow.haveMore
                gridStateFlow.update { state ->
                    state.copy(
                        listRows = previousRow.state.listRows,
                        needRefocus = true,
                        needSubmit = false,
                    )
                }
            } else {
                navigateToPop()
            }
        }
    }

    // The screen is expected to collect this flow; with no collector at that moment the Back event
    // is lost, since the flow keeps no replay.
    private fun navigateToPop() {
        viewModelScope.launch {
            _popBackFlow.emit(Destination.Back)
        }
    }
}
