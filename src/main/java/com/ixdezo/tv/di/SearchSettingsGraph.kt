package com.ixdezo.tv.di

import app.filters.menu.AllFiltersSource
import app.filters.menu.FilterMenuRowBuilder
import app.language.contract.LanguageSource
import app.search.PredictiveSearchRepository
import app.search.SearchPredictionMapper
import com.brimetec.data.search.local.SearchLocalSource
import com.ixdezo.tv.ui.settings.info.WebActivity
import com.ixdezo.tv.ui.search.repository.SearchHistoryMapper
import com.ixdezo.tv.ui.search.repository.SearchHistoryRepository
import com.ixdezo.tv.ui.search.repository.SearchRepository
import com.ixdezo.tv.ui.search.usecase.ObserveHistoryUseCase
import language.LanguageProvider
import profile.ProfileStorage
import search.LastSearchResultCache
import search.PredictiveSearchUseCase
import search.SearchPageFetcher

/**
 * The search and settings part of the application component (search, filters, settings, voting,
 * promo codes): what the part's fragments and view models are given, built once, on first use, the
 * way the first commit's SearchModule builds it; the search history lives in
 * component.searchHistoryDb. What the data part holds is asked of component.data.
 */
class SearchSettingsGraph(private val component: AppComponent) {
    private val data get() = component.data

    /** As SearchModule.provideSearchLocalSource. */
    val searchLocalSource: SearchLocalSource by lazy { SearchLocalSource(component.searchHistoryDb) }

    /** As SearchModule.provideSearchRepository: predictions from the backend, history kept per profile. */
    val searchRepository: SearchRepository by lazy {
        SearchHistoryRepository(
            PredictiveSearchRepository(SearchPredictionMapper(), data.wfSession),
            searchLocalSource,
            ProfileStorage(data.profileManager, data.serverParams),
            SearchHistoryMapper()
        )
    }

    /** As SearchModule.provideSearchSuggestionsUseCase. */
    val predictiveSearch: PredictiveSearchUseCase by lazy { PredictiveSearchUseCase(searchRepository) }

    /** As SearchModule.provideSearchFilterUseCase: the result opened last, saved into the history. */
    val lastSearchResult: LastSearchResultCache by lazy { LastSearchResultCache(searchRepository) }

    /** As SearchModule.provideSearchResultsFactory. */
    val historyPages: SearchPageFetcher.Companion.Factory by lazy { SearchPageFetcher.Companion.Factory(searchRepository) }

    /** As SearchModule.provideObserveHistoryUseCaseFactory. */
    val observeHistory: ObserveHistoryUseCase.Companion.Factory by lazy {
        ObserveHistoryUseCase.Companion.Factory(searchRepository)
    }

    /** The languages the settings offer, the one in use checked. */
    val languageSource: LanguageSource by lazy {
        LanguageProvider(data.context.resources.configuration.locales[0])
    }

    /** As di3 FilterMenuRowBuilderFactory: the filter row of a content area (filters, search, quick filters). */
    val filterMenuRowBuilder: FilterMenuRowBuilder by lazy {
        FilterMenuRowBuilder(data.filtersRepository, data.resourceProvider, data.remoteConfig)
    }

    /** As SearchModule: the filters the search screen offers. */
    val allFiltersSource: AllFiltersSource by lazy { AllFiltersSource(data.filtersRepository) }

    fun inject(activity: WebActivity) {
        activity.languageProvider = data.languageProvider
        activity.analyticsManager = data.analyticsManager
    }
}
