/*
 * Runs the search screen's state: typed queries enter searchQuerySubject, are debounced and
 * deduplicated, and onQueryChanged either switches viewState to history or hint, or starts a
 * search whose outcome goes into resultsProcessor. The chosen category goes into
 * categoryProcessor, and observeSearchState combines both streams so that buildState turns each
 * pair plus the current viewState into a SearchState posted to result. subscribeToSearch builds
 * both pipelines; it runs on every onResume and tears down the previous pair first, so queries
 * typed before it runs produce nothing. The view model also listens for order results and auth
 * changes, and it refreshes the history when the last-result cache reports a change.
 */
package com.ixdezo.tv.ui.search

import navigation.destination.ActionEvent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.purchase.cache.AssetPurchaseHolder
import com.brimetec.domain.auth.AuthInMemoryStorage
import auth.AuthState
import com.ixdezo.tv.base.AuthStateListener
import app.core.BasePresenter
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.navigation.auth.AuthNavigationHolder
import com.ixdezo.tv.navigation.restore.RestoreIntent
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.profile.subscription.purchase.OrderCallback.OrderListener
import com.commonWildfire.dto.ImageEntity
import com.ixdezo.android.domain.model.filter.Filter
import com.ixdezo.tv.ui.search.model.SearchFilter
import com.ixdezo.tv.ui.search.model.SearchResult
import com.ixdezo.tv.ui.search.model.SearchState
import com.ixdezo.tv.ui.search.usecase.ObserveHistoryUseCase
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.manager.loader.Loader
import com.brimetec.domain.navigation.AssetId
import com.brimetec.domain.navigation.GroupId
import content.ContentAreaEvent
import content.PopularContent
import extensions.safeDispose
import extensions.withValue
import app.filters.menu.AllFiltersSource
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import app.navigation.NavigationAction
import popular.SearchAndFilterPopularInteractorFactory
import resources.ResourceProvider
import search.LastSearchResultCache
import search.PredictiveSearchUseCase
import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager
import timber.log.Timber
import app.freeaccess.FeatureToggleManager
import java.util.concurrent.TimeUnit
import grouping.PopularGroupType

/**
 * Acts as its own lifecycle observer, order listener and auth listener. The observer callbacks
 * only take effect if a lifecycle owner registers this instance.
 */
class SearchViewModel(
    private val authStorage: AuthInMemoryStorage,
    private val resourcesProvider: ResourceProvider,
    private val searchUseCase: PredictiveSearchUseCase,
    private val updateUseCase: LastSearchResultCache,
    private val observeHistoryUseCase: ObserveHistoryUseCase.Companion.Factory,
    private val getSearchAreaFiltersUseCase: AllFiltersSource,
    private val featureToggleManager: FeatureToggleManager,
    private val subscriptionManager: SubscriptionManager,
    val homeLoaderManager: Loader,
    private val authNavigationHolder: AuthNavigationHolder,
    private val assetPurchasedHolder: AssetPurchaseHolder,
    private val analyticsManager: AnalyticsEventTracker,
    searchAndFilterPopularInteractorFactory: SearchAndFilterPopularInteractorFactory,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController
) : BasePresenter(userTypeProvider, authInMemoryStorage, userTypeResourcesProvider, menuInteractor, menuNavigationController),
    DefaultLifecycleObserver, OrderListener, AuthStateListener {

    companion object {
        // Queries of this length only show a hint instead of searching
        private val hintLengthRange = 1..2
    }

    /**
     * Set on the io thread by observeSearchState and read by onFilterSelected, so it is volatile.
     * It stays null until the filters load, and while it is null or empty a NoFilter tap does
     * nothing.
     */
    @Volatile
    private var filterList: List<Filter>? = null

    /** The popular group shown (and opened by its show-more tile) follows the sign-in state. */
    val popularGroupType: PopularGroupType
        get() = if (authStorage.isAuth()) PopularGroupType.SIGNED_IN else PopularGroupType.GUEST
    /**
     * Holds only the in-flight search, outside disposables. It is disposed when each new distinct
     * query passes the debounce and in onCleared, so a slow old search cannot overwrite newer
     * results.
     */
    private var searchDisposable: Disposable? = null

    /**
     * Both handles are kept so that a later subscribeToSearch can remove the previous pair from
     * disposables before adding new ones.
     */
    private var stateSubscription: Disposable? = null
    private var querySubscription: Disposable? = null

    /**
     * A single interactor instance serves every popular load made by loadPopular.
     */
    private val searchAndFilterPopularInteractor = searchAndFilterPopularInteractorFactory.create(10)

    /**
     * Written from io threads by updateViewState and showResults. buildState reads the field when
     * the combine fires instead of receiving it as a value, so the mode must be set before results
     * are pushed.
     */
    private var viewState: ViewState = ViewState.HISTORY

    /**
     * HISTORY is used for an empty query, SEARCH_HINT for one or two characters, LOADING while a
     * search runs, and RESULT after a search succeeds or fails.
     */
    private enum class ViewState {
        HISTORY, SEARCH_HINT, LOADING, RESULT
    }

    /**
     * A single shared empty list is pushed on every mode change, both to clear old results and to
     * make the combine emit.
     */
    private val emptyResults = emptyList<SearchResult>()

    private val searchQuerySubject = PublishSubject.create<String>()

    /**
     * Behavior processors replay their latest value, so a new combineLatest subscription emits at
     * once, starting from no results and the ALL category.
     */
    private val resultsProcessor = BehaviorProcessor.createDefault(emptyResults)
    private val categoryProcessor = BehaviorProcessor.createDefault(SearchFilter.CategoryModel.Type.ALL)

    /**
     * SingleLiveEvent is used for the state, so each built state is delivered as an event.
     */
    private val resultState = SingleLiveEvent<SearchState>()
    val result: LiveData<SearchState>
        get() = resultState

    private val eventsLiveData = SingleLiveEvent<ActionEvent>()
    val events: LiveData<ActionEvent> = eventsLiveData

    /**
     * The chips start without NoFilter because the filters are not loaded yet. observeSearchState
     * replaces the list once they are.
     */
    private val filtersLiveData =
        MutableLiveData<List<SearchFilter>>().withValue(buildFilters(false, SearchFilter.CategoryModel.Type.ALL))
    val filters: LiveData<List<SearchFilter>>
        get() = filtersLiveData

    /**
     * Receives ContentAreaEvent.Refresh after a successful order.
     */
    private val alertData = SingleLiveEvent<ActionEvent>()
    val alerts: LiveData<ActionEvent>
        get() = alertData

    /**
     * Registers this instance as an order listener; onCleared unregisters it.
     */
    init {
        setPresenter(this)
        subscriptionManager.addListener(this)
    }

    // Short queries are emitted at once, longer ones are debounced
    private fun debounceSelector(query: String): ObservableSource<Long> =
        if (query.length < 3) Observable.empty() else Observable.timer(350L, TimeUnit.MILLISECONDS)

    /**
     * The call is launched on the IO dispatcher in viewModelScope, so it does not block the search
     * chain and is cancelled with the view model. It runs once per started search.
     */
    private fun logAdvertisingDownloadEvent(searchQuery: String) {
        viewModelScope.launch(Dispatchers.IO) {
            analyticsManager.trackSearch(searchQuery)
        }
    }

    /**
     * ALL falls into the else branch and becomes NONE, which buildState uses to choose the
     * combined layout.
     */
    private fun toResultType(type: SearchFilter.CategoryModel.Type): SearchResult.Type = when (type) {
        SearchFilter.CategoryModel.Type.MOVIES_AND_SERIES -> SearchResult.Type.MOVIES_AND_SERIES
        SearchFilter.CategoryModel.Type.CAST_AND_CREW -> SearchResult.Type.CAST_AND_CREW
        SearchFilter.CategoryModel.Type.CHANNEL -> SearchResult.Type.CHANNELS
        else -> SearchResult.Type.NONE
    }

    /**
     * Emits only when the mode actually changes. For example, typing "a" and then "ab" both give
     * SEARCH_HINT, so the second query pushes nothing and the hint stays on screen.
     */
    private fun updateViewState(current: ViewState, newState: ViewState) {
        if (current != newState) {
            viewState = newState
            resultsProcessor.onNext(emptyResults)
        }
    }

    /**
     * Always emits, even when already in RESULT, because each search brings a new list. A failed
     * search passes an empty list, which ends as the nothing-found state.
     */
    private fun showResults(current: ViewState, results: List<SearchResult>) {
        val newState = ViewState.RESULT
        if (current != newState) {
            viewState = newState
        }
        resultsProcessor.onNext(results)
    }

    /**
     * Called with NONE, so untyped items are dropped and the rest are grouped by type. All three
     * sections are always built, with empty lists where a type is missing. For example, two movies
     * and one channel give movies 2, cast 0, channels 1.
     */
    private fun buildAllResults(type: SearchResult.Type, results: List<SearchResult>): SearchState {
        val grouped = results.filter { it.type != type }.groupBy { it.type }
        if (grouped.isEmpty()) {
            return buildNothingFoundState()
        }
        val movies = SearchState.FilteredResult(
            resourcesProvider.getStringOrEmpty(R.string.search_category_movies_and_series),
            SearchFilter.CategoryModel.Type.MOVIES_AND_SERIES,
            grouped[SearchResult.Type.MOVIES_AND_SERIES] ?: emptyList()
        )
        val castAndCrew = SearchState.FilteredResult(
            resourcesProvider.getStringOrEmpty(R.string.search_category_cast_and_crew),
            SearchFilter.CategoryModel.Type.CAST_AND_CREW,
            grouped[SearchResult.Type.CAST_AND_CREW] ?: emptyList()
        )
        val channels = SearchState.FilteredResult(
            resourcesProvider.getStringOrEmpty(R.string.search_category_channels),
            SearchFilter.CategoryModel.Type.CHANNEL,
            grouped[SearchResult.Type.CHANNELS] ?: emptyList()
        )
        return SearchState.All(movies, castAndCrew, channels)
    }

    /**
     * Popular content is loaded only while recommendations are enabled. A load error goes to
     * handleError and is replaced by an empty result, so history and nothing-found states can
     * still be built.
     */
    private fun loadPopular(showTitle: Boolean): Single<SearchState.PopularResult> {
        if (featureToggleManager.isRecommendationEnabled()) {
            return applySingleSchedulers(searchAndFilterPopularInteractor.loadPopular())
                .map { toPopularSection(showTitle, it) }
                .onErrorResumeNext { error: Throwable ->
                    handleError(error)
                    Single.just(SearchState.PopularResult.empty)
                }
        }
        return Single.just(SearchState.PopularResult.empty)
    }

    /**
     * The title is kept only when asked for and when items exist. Items that are not
     * VodGridPreview are dropped.
     */
    private fun toPopularSection(showTitle: Boolean, result: PopularContent): SearchState.PopularResult {
        val title = if (showTitle && result.items.isNotEmpty()) result.title else ""
        return SearchState.PopularResult(
            title,
            SearchFilter.CategoryModel.Type.MOVIES_AND_SERIES,
            result.items.filterIsInstance<VodGridPreview>()
        )
    }

    /**
     * blockingGet waits for the popular load on the calling thread, which here is the io thread
     * after observeOn in observeSearchState. The popular section is shown without a title.
     */
    private fun buildNothingFoundState(): SearchState =
        loadPopular(false)
            .map {
                SearchState.Empty(
                    resourcesProvider.getStringOrEmpty(R.string.search_nothing_found_title),
                    resourcesProvider.getStringOrEmpty(R.string.search_nothing_found_subtitle),
                    it
                )
            }
            .blockingGet()

    /**
     * Keeps only items of the chosen type. For example, the CHANNEL category with only movie
     * results gives the nothing-found state.
     */
    private fun buildCategoryResults(
        resultType: SearchResult.Type,
        filterType: SearchFilter.CategoryModel.Type,
        results: List<SearchResult>
    ): SearchState {
        val filtered = results.filter { it.type == resultType }
        if (filtered.isEmpty()) {
            return buildNothingFoundState()
        }
        return SearchState.FilteredResult(categoryTitle(filterType), filterType, filtered)
    }

    /**
     * Loads popular content with its title, then the history. If the history fails, the state
     * still carries popular content and a null history section. It blocks the io thread like
     * buildNothingFoundState.
     */
    private fun buildHistoryState(): SearchState =
        loadPopular(true)
            .subscribeOn(Schedulers.io())
            .flatMap { popular ->
                observeHistoryUseCase.create(10).observeHistory()
                    .subscribeOn(Schedulers.io())
                    .map { history ->
                        SearchState.History(
                            SearchState.HistoryResult(
                                resourcesProvider.getStringOrEmpty(R.string.search_history_title),
                                history
                            ),
                            popular
                        )
                    }
                    .onErrorReturn { SearchState.History(null, popular) }
            }
            .blockingGet()

    /**
     * ALL gives an empty title. buildCategoryResults never receives ALL, because ALL maps to NONE
     * and takes the combined path instead.
     */
    private fun categoryTitle(type: SearchFilter.CategoryModel.Type): String = when (type) {
        SearchFilter.CategoryModel.Type.MOVIES_AND_SERIES ->
            resourcesProvider.getStringOrEmpty(R.string.search_category_movies_and_series)
        SearchFilter.CategoryModel.Type.CAST_AND_CREW ->
            resourcesProvider.getStringOrEmpty(R.string.search_category_cast_and_crew)
        SearchFilter.CategoryModel.Type.CHANNEL ->
            resourcesProvider.getStringOrEmpty(R.string.search_category_channels)
        SearchFilter.CategoryModel.Type.ALL -> ""
    }

    // Re-emits the current results so that the shown state is rebuilt
    private fun refreshHistory() {
        // Works only while the history is shown. Pushing the same list again still makes the
        // BehaviorProcessor emit, so combineLatest rebuilds the history with fresh data.
        val current = resultState.value
        val results = resultsProcessor.value
        if (current != null && current is SearchState.History && results != null) {
            resultsProcessor.onNext(results)
        }
    }

    /**
     * Always builds the four category chips and marks the selected one. NoFilter is put first only
     * when filters exist and the user is not in kids mode.
     */
    private fun buildFilters(showAllFilters: Boolean, selected: SearchFilter.CategoryModel.Type): List<SearchFilter> {
        val filters = mutableListOf<SearchFilter>(
            SearchFilter.CategoryModel(
                SearchFilter.CategoryModel.Type.ALL,
                resourcesProvider.getStringOrEmpty(R.string.search_category_all),
                SearchFilter.CategoryModel.Type.ALL == selected
            ),
            SearchFilter.CategoryModel(
                SearchFilter.CategoryModel.Type.MOVIES_AND_SERIES,
                resourcesProvider.getStringOrEmpty(R.string.search_category_movies_and_series),
                SearchFilter.CategoryModel.Type.MOVIES_AND_SERIES == selected
            ),
            SearchFilter.CategoryModel(
                SearchFilter.CategoryModel.Type.CHANNEL,
                resourcesProvider.getStringOrEmpty(R.string.search_category_channels),
                SearchFilter.CategoryModel.Type.CHANNEL == selected
            ),
            SearchFilter.CategoryModel(
                SearchFilter.CategoryModel.Type.CAST_AND_CREW,
                resourcesProvider.getStringOrEmpty(R.string.search_category_cast_and_crew),
                SearchFilter.CategoryModel.Type.CAST_AND_CREW == selected
            )
        )
        if (showAllFilters && !userTypeProvider.isKids()) {
            filters.add(0, SearchFilter.NoFilter)
        }
        return filters
    }

    /**
     * The history is rebuilt only when the cache reports a change and the history is on screen; in
     * other modes the next switch to HISTORY builds it anyway.
     */
    private fun onUpdateChecked(updated: Boolean) {
        if (updated && viewState == ViewState.HISTORY) {
            refreshHistory()
        }
    }

    /**
     * The category matters only in RESULT mode; LOADING and SEARCH_HINT just show text.
     */
    private fun buildState(
        type: SearchFilter.CategoryModel.Type,
        results: List<SearchResult>,
        state: ViewState
    ): SearchState = when (state) {
        ViewState.LOADING -> SearchState.Hint(resourcesProvider.getStringOrEmpty(R.string.search_loading))
        ViewState.SEARCH_HINT -> SearchState.Hint(resourcesProvider.getStringOrEmpty(R.string.search_hint))
        ViewState.HISTORY -> buildHistoryState()
        ViewState.RESULT -> {
            val resultType = toResultType(type)
            if (resultType == SearchResult.Type.NONE) {
                buildAllResults(resultType, results)
            } else {
                buildCategoryResults(resultType, type, results)
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        checkUpdates()
    }

    /**
     * A null query becomes empty and leads to history. Trimming makes "  ab " count as two
     * characters, which gives the hint.
     */
    fun setSearchQuery(query: String?) {
        searchQuerySubject.onNext(query?.trim() ?: "")
    }

    fun isAuthenticated() = authStorage.isAuth()

    /**
     * searchDisposable is not part of disposables, so it is disposed here separately.
     */
    override fun onCleared() {
        subscriptionManager.removeListener(this)
        super.onCleared()
        searchDisposable.safeDispose()
    }

    /**
     * Category taps feed categoryProcessor, where distinctUntilChanged ignores a repeat of the
     * same chip. NoFilter opens the filter screen only when filters have loaded and are not empty.
     */
    fun onFilterSelected(searchFilter: SearchFilter) {
        when (searchFilter) {
            is SearchFilter.CategoryModel -> categoryProcessor.onNext(searchFilter.type)
            is SearchFilter.NoFilter -> {
                val filters = filterList
                if (filters == null || filters.isEmpty()) return
                eventsLiveData.postValue(OpenFilters(filters))
            }
        }
    }

    /**
     * Stores the filters for onFilterSelected and posts new chips on each category change before
     * switching to io. Because both sources replay a value, the first state is emitted at once,
     * and a category change rebuilds the state from the current results without searching again.
     */
    private fun observeSearchState(filters: List<Filter>): Flowable<SearchState> {
        filterList = filters
        val hasFilters = filters.isNotEmpty()
        return Flowable.combineLatest(
            categoryProcessor.distinctUntilChanged()
                .doOnNext { filtersLiveData.postValue(buildFilters(hasFilters, it)) }
                .observeOn(Schedulers.io()),
            resultsProcessor.observeOn(Schedulers.io()),
            BiFunction { filter: SearchFilter.CategoryModel.Type, searched: List<SearchResult> ->
                buildState(filter, searched, viewState)
            }
        )
    }

    /**
     * Removes the previous pair from disposables first, so only one state pipeline and one query
     * pipeline stay active. If the filters fail to load, the state stream still starts with an
     * empty list and no NoFilter chip. If the state stream fails, it ends until the next call.
     */
    fun subscribeToSearch() {
        stateSubscription?.let { disposables.remove(it) }
        querySubscription?.let { disposables.remove(it) }
        stateSubscription = applyFlowableSchedulers(
            getSearchAreaFiltersUseCase.getAllFilters()
                .onErrorResumeNext { error: Throwable ->
                    handleError(error)
                    Single.just(emptyList<Filter>())
                }
                .flatMapPublisher { filters -> observeSearchState(filters) }
        )
            .subscribe(
                { state -> resultState.postValue(state) },
                { error ->
                    showResults(viewState, emptyList())
                    super.handleError(error)
                }
            )
            .addTo(disposables)

        // Each query is debounced by its own timer. Because distinctUntilChanged follows the
        // debounce, typing the same text again does not search again. The in-flight search is
        // disposed before every change, including a switch to history or hint.
        querySubscription = searchQuerySubject
            .debounce { query: String -> debounceSelector(query) }
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnNext { searchDisposable.safeDispose() }
            .subscribe(
                { query -> onQueryChanged(query) },
                { error -> Timber.e(error, "input observing error") }
            )
            .addTo(disposables)
    }

    /**
     * For example, "" gives HISTORY, "ab" gives SEARCH_HINT, and "abc" starts a search.
     */
    private fun onQueryChanged(query: String) {
        val length = query.length
        if (length == 0) {
            updateViewState(viewState, ViewState.HISTORY)
        } else if (length in hintLengthRange) {
            updateViewState(viewState, ViewState.SEARCH_HINT)
        } else {
            search(query)
        }
    }

    /**
     * doOnSubscribe logs the query and switches to LOADING, which pushes empty results so the
     * loading hint is shown. Success or error then moves to RESULT through showResults.
     */
    private fun search(query: String) {
        searchDisposable = applySingleSchedulers(
            searchUseCase.search(query)
                .doOnSubscribe {
                    logAdvertisingDownloadEvent(query)
                    updateViewState(viewState, ViewState.LOADING)
                }
        ).subscribeBy(
            onError = { error ->
                showResults(viewState, emptyList())
                handleError(error)
            },
            onSuccess = { showResults(viewState, it) }
        )
    }

    /**
     * Clearing disposables stops both search pipelines and any pending update check until
     * subscribeToSearch runs again on the next onResume.
     */
    override fun onOrderStatus(success: Boolean) {
        if (success) {
            disposables.clear()
            alertData.postValue(ContentAreaEvent.Refresh)
        }
    }

    /**
     * Runs on every resume, so the pipelines are rebuilt and any cleared by onOrderStatus come
     * back.
     */
    override fun onResume(owner: LifecycleOwner) {
        subscribeToSearch()
    }

    /**
     * The id is used as the asset with an empty group id. A guest is sent to login with a
     * LiveRestoreIntent for the same ids unless guest live is enabled. Assigning value requires
     * the main thread.
     */
    fun openAssetDetails(id: String) {
        val groupId = GroupId("")
        val assetId = AssetId(id)
        if (!authStorage.isAuth() && !featureToggleManager.isGuestLiveEnabled()) {
            val intent = RestoreIntent.LiveRestoreIntent(groupId, assetId, "")
            eventsLiveData.value = NavigationAction.OpenLogin(intent)
            return
        }
        eventsLiveData.value = NavigationAction.OpenLivePlayback(groupId, assetId, "")
    }

    /**
     * Turns the popular tile into a MOVIES_AND_SERIES result, keeping only ImageEntity images, so
     * it follows the same path as a selected search item.
     */
    fun onVodItemClick(item: VodGridPreview) {
        onSearchItemSelected(
            SearchResult(
                item.id,
                item.title,
                SearchResult.Type.MOVIES_AND_SERIES,
                item.images.filterIsInstance<ImageEntity>(),
                item.providerName,
                0L,
                purchased = item.purchased,
                contentGroupId = item.contentGroupId
            )
        )
    }

    fun onSearchItemSelected(item: SearchResult) {
        // Stores the selection and writes it to the history (the screen stays under the opened
        // item, so no lifecycle call follows). Opening the item is left to the caller.
        updateUseCase.setLastResult(item)
        // The reload reports whether the cache changed, and the history is refreshed only while
        // viewState is HISTORY.
        checkUpdates()
    }

    fun setAssetPurchased(assetId: String, isPurchased: Boolean?) {
        assetPurchasedHolder.setAssetPurchase(assetId, isPurchased)
    }

    /**
     * The subscription joins disposables, so onOrderStatus also cancels a pending check. A failure
     * is only logged.
     */
    fun checkUpdates() {
        updateUseCase.loadResults()
            .subscribe(
                { updated -> onUpdateChecked(updated) },
                { error -> Timber.e(error) }
            )
            .addTo(disposables)
    }

    /**
     * Navigation is reset only for auth types 0 and 1. Any other type leaves it as it is.
     */
    override fun onAuthStateChanged(authState: AuthState) {
        val code = authState.getAuthInfo().getAuthType()
        if (code != 0 && code != 1) {
            return
        }
        authNavigationHolder.resetNavigation()
    }

    /**
     * Carries the loaded filters to the screen, which handles opening the filter view.
     */
    class OpenFilters(val filters: List<Filter>) : ActionEvent
}
