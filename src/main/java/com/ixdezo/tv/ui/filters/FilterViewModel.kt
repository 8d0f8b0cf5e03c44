/*
 * Keeps the filter list for a filter screen and rebuilds it through RxJava pipelines that run on
 * the IO scheduler and deliver results on the Android main thread. init stores the entry point and
 * the starting filters, then expands them through variantsUseCase and publishes the result on
 * filterListFlow. onFilterSelected sends category filters to the category, tags or clear pipeline,
 * and sends every other filter through filterUseCase.updateSelection before the variants are
 * expanded again. Each pipeline switches setLoading on and off, registers its Disposable through
 * addDisposable, and logs the selected variants to analytics in a coroutine.
 */
package com.ixdezo.tv.ui.filters

import androidx.lifecycle.viewModelScope
import com.brimetec.domain.auth.AuthInMemoryStorage
import app.core.BasePresenter
import com.ixdezo.android.domain.model.filter.Filter
import com.ixdezo.android.domain.model.filter.FilterVariant
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import com.brimetec.domain.filters.FiltersRepository
import usecase.CategoryUseCase
import usecase.FilterUseCase
import usecase.TagsUseCase
import usecase.VariantsUseCase

class FilterViewModel(
    private val filtersRepository: FiltersRepository,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    private val analyticsManager: AnalyticsEventTracker,
) : BasePresenter(
        userTypeProvider,
        authInMemoryStorage,
        userTypeResourcesProvider,
        menuInteractor,
        menuNavigationController,
    ) {
    /**
     * The list that selection updates are computed from. init, updateFilterList and onClearLoaded
     * set it, but the first load in loadFilterList only changes filterListState.
     */
    var filterList: List<Filter>? = null
        private set

    var sourcePoint: SourcePoint? = null
        private set

    /**
     * Set to true on every onFilterSelected call, including calls that are then ignored. No code
     * in this class resets it.
     */
    var selectionChanged: Boolean = false

    var selectedVariants: List<Filter> = emptyList()

    // Use cases are created lazily.
    private val filterUseCase by lazy { createFilterUseCase() }
    /**
     * lazy builds each use case on first access, and every repository-backed one shares
     * filtersRepository.
     */
    private val variantsUseCase by lazy { createVariantsUseCase() }
    private val categoryUseCase by lazy { createCategoryUseCase() }
    private val tagsUseCase by lazy { createTagsUseCase() }

    /**
     * Starts empty, so collectors see an empty list until the first load succeeds.
     */
    private val filterListState = MutableStateFlow<List<Filter>>(emptyList())
    val filterListFlow: StateFlow<List<Filter>> = filterListState.asStateFlow()

    private fun createFilterUseCase(): FilterUseCase = FilterUseCase()

    private fun createCategoryUseCase() = CategoryUseCase(filtersRepository)

    private fun createTagsUseCase() = TagsUseCase(filtersRepository)

    private fun createVariantsUseCase() = VariantsUseCase(filtersRepository)

    /**
     * Searches the published list, not filterList. The result is null when no filter has this id.
     */
    fun findFilterById(filterId: String?): Filter? {
        return filterListState.value.find { it.id == filterId }
    }

    /**
     * Must run before onFilterSelected. Otherwise filterList stays null and selections only log an
     * error.
     */
    fun init(sourcePoint: SourcePoint, filters: List<Filter>?) {
        this.sourcePoint = sourcePoint
        filterList = filters
        loadFilterList()
    }

    /**
     * Passing null to getFilters fetches the unfiltered set. onClearLoaded then replaces both
     * filterList and the published list, and sends an empty list to analytics.
     */
    fun clearFilters() {
        categoryUseCase
            .getFilters(null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showClearLoading() }
            .doFinally { hideClearLoading() }
            .subscribe(::onClearLoaded, ::handleClearError)
            .also(::addDisposable)
    }

    fun onFilterSelected(
        filter: Filter,
        selectionMap: Map<String, Boolean>,
    ) {
        // Set before the null check, so the flag records the attempt even when the selection is
        // dropped.
        selectionChanged = true

        val filters = filterList
        if (filters == null) {
            logMissingFilterList()
            return
        }

        // Category filters never reach applySelection. With nothing selected the call returns
        // unchanged. Otherwise the selected variant's type chooses the pipeline: Category reloads
        // category filters, Tags reloads tag filters, and any other type resets all filters.
        if (filter.isCategory()) {
            if (!FilterSelectionHelper.hasSelection(filter, selectionMap)) return

            when (val selected = FilterSelectionHelper.selectedVariant(filter, selectionMap)) {
                is FilterVariant.Category -> loadCategoryVariants(selected)
                is FilterVariant.Tags -> loadTagsVariants(selected)
                else -> clearFilters()
            }
            return
        }

        // Non-category filters update their selection inside the current filterList.
        applySelection(filter, selectionMap, filters)
    }

    /**
     * Calls the base class's onCleared directly, so callers can run that cleanup without waiting
     * for the ViewModel to be cleared.
     */
    fun releaseResources() {
        super.onCleared()
    }

    private fun logClearFilters() {
        // Runs in viewModelScope on Dispatchers.IO, so analytics work stays off the main thread
        // and ends with the scope.
        viewModelScope.launch(Dispatchers.IO) {
            analyticsManager.trackFiltersApplied(emptyList())
        }
    }

    private fun logMissingFilterList() {
        Logger.error("FilterViewModel illegal state, filterList is null. Call init(SourcePoint, List<Filter>) method.")
    }

    /**
     * Flattens the selected variants of every filter into (id, name) pairs. For example, filters
     * with 2, 0 and 1 selected variants send 3 pairs. If all counts are 0, nothing is tracked.
     */
    private fun logFiltersIds(filters: List<Filter>) {
        viewModelScope.launch(Dispatchers.IO) {
            val allSelectedVariants = mutableListOf<FilterVariant>()
            for (filter in filters) {
                allSelectedVariants.addAll(filter.selectedVariants)
            }
            val variantIds = allSelectedVariants.map { it.id to it.name }
            if (variantIds.isNotEmpty()) {
                analyticsManager.trackFiltersApplied(variantIds)
            }
        }
    }

    // region LoadFilterList
    private fun loadFilterList() {
        val filters = filterList
        if (filters == null) {
            logMissingFilterList()
            return
        }

        // Here loading is switched on before subscribing, not in doOnSubscribe. doFinally switches
        // it off after success, error or disposal.
        setLoading(true)

        variantsUseCase
            .loadVariants(filters)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(::hideFilterListLoading)
            .subscribe(::onFilterListLoaded, ::handleFilterListError)
            .also(::addDisposable)
    }

    private fun hideFilterListLoading() {
        setLoading(false)
    }

    /**
     * Publishes only and leaves filterList as the list passed to init.
     */
    private fun onFilterListLoaded(data: List<Filter>) {
        filterListState.value = data
        logFiltersIds(data)
    }

    private fun handleFilterListError(throwable: Throwable) {
        handleError(throwable)
    }
    // endregion

    // region LoadCategoryVariants
    private fun loadCategoryVariants(category: FilterVariant.Category) {
        // getFilters emits once, and its result is expanded by loadVariants. Every list that
        // loadVariants emits replaces the current list. subscribeOn(Schedulers.io()) also moves
        // the upstream work off the main thread.
        categoryUseCase
            .getFilters(category)
            .flatMapObservable { data -> mapVariantsForCategory(data) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(::showCategoryLoading)
            .doFinally(::hideCategoryLoading)
            .subscribe(::onCategoryLoaded, ::handleCategoryError)
            .also(::addDisposable)
    }

    private fun mapVariantsForCategory(data: List<Filter>): ObservableSource<List<Filter>> {
        return variantsUseCase.loadVariants(data)
    }

    /**
     * Takes the Disposable so it matches the consumer that doOnSubscribe expects.
     */
    private fun showCategoryLoading(disposable: Disposable) {
        setLoading(true)
    }

    private fun hideCategoryLoading() {
        setLoading(false)
    }

    private fun onCategoryLoaded(data: List<Filter>) {
        updateFilterList(data)
    }

    private fun handleCategoryError(throwable: Throwable) {
        handleError(throwable)
    }
    // endregion

    // region LoadTagsVariants
    private fun loadTagsVariants(tags: FilterVariant.Tags) {
        // Follows the same steps as the category pipeline, but starts from the selected tags
        // variant.
        tagsUseCase
            .getFilters(tags)
            .flatMapObservable { data -> mapVariantsForTags(data) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(::showTagsLoading)
            .doFinally(::hideTagsLoading)
            .subscribe(::onTagsLoaded, ::handleTagsError)
            .also(::addDisposable)
    }

    private fun mapVariantsForTags(data: List<Filter>): ObservableSource<List<Filter>> {
        return variantsUseCase.loadVariants(data)
    }

    private fun showTagsLoading(disposable: Disposable) {
        setLoading(true)
    }

    private fun hideTagsLoading() {
        setLoading(false)
    }

    private fun onTagsLoaded(data: List<Filter>) {
        updateFilterList(data)
    }

    private fun handleTagsError(throwable: Throwable) {
        handleError(throwable)
    }
    // endregion

    // region ClearFilters
    private fun onClearLoaded(data: List<Filter>) {
        // Updates filterList as well as the flow, so later selections start from the cleared list.
        filterList = data
        filterListState.value = data
        logClearFilters()
    }

    private fun showClearLoading() {
        setLoading(true)
    }

    private fun hideClearLoading() {
        setLoading(false)
    }

    private fun handleClearError(throwable: Throwable) {
        handleError(throwable)
    }
    // endregion

    // region UpdateFilterList
    private fun updateFilterList(data: List<Filter>) {
        // Keeps filterList and the published flow in step, so the next selection is computed from
        // what the screen shows.
        filterList = data
        filterListState.value = data
        logFiltersIds(data)
    }
    // endregion

    // region ApplySelection
    private fun applySelection(
        filter: Filter,
        selectionMap: Map<String, Boolean>,
        filters: List<Filter>,
    ) {
        // updateSelection emits updated lists, and flatMap expands each one with loadVariants.
        // Each resulting list is applied through updateFilterList.
        filterUseCase
            .updateSelection(filters, filter, selectionMap)
            .flatMap { mapVariantsForFilterList(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(::showSelectionLoading)
            .doFinally(::hideSelectionLoading)
            .subscribe(::onSelectionLoaded, ::handleSelectionError)
            .also(::addDisposable)
    }

    private fun mapVariantsForFilterList(filters: List<Filter>): ObservableSource<List<Filter>> {
        return variantsUseCase.loadVariants(filters)
    }

    /**
     * The Disposable parameter exists only to fit doOnSubscribe.
     */
    private fun showSelectionLoading(disposable: Disposable) {
        setLoading(true)
    }

    private fun hideSelectionLoading() {
        setLoading(false)
    }

    private fun onSelectionLoaded(data: List<Filter>) {
        updateFilterList(data)
    }

    private fun handleSelectionError(throwable: Throwable) {
        handleError(throwable)
    }
    // endregion
}
