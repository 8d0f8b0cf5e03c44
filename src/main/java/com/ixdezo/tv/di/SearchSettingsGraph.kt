/*
 * Wires the search, filter and settings screens. It holds lazily built shared services, fills the
 * fields of four fragments and two activities, and builds their view models by class. Every
 * dependency is reached through the AppComponent: data through component.data, navigation state
 * through component.mainGraph, and the payment, live, grid and details parts for their own
 * objects. The search chain runs from the local source to one repository, and the predictive,
 * last-result, history-page and observe-history objects are all built over that repository. The
 * inject methods only assign fields, while createViewModel builds a new view model on every call.
 */
package com.ixdezo.tv.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ixdezo.tv.ui.filters.FilterViewModel
import com.ixdezo.tv.ui.settings.SettingsFragment
import com.ixdezo.tv.ui.settings.SettingsFragmentFieldInjector
import com.ixdezo.tv.ui.voting.VoteFragmentViewModel
import com.ixdezo.tv.ui.search.SearchFragment
import com.ixdezo.tv.ui.search.SearchFragmentFieldInjector
import com.ixdezo.tv.ui.search.SearchBrowseFragment
import com.ixdezo.tv.ui.search.SearchBrowseFragmentFieldInjector
import com.ixdezo.tv.ui.search.history.HistoryFragment
import com.ixdezo.tv.ui.search.history.HistoryFragmentFieldInjector
import com.ixdezo.tv.ui.search.history.HistoryViewModel
import com.ixdezo.tv.ui.settings.devsettings.DevSettingsActivity
import com.ixdezo.tv.ui.settings.devsettings.DevSettingsViewModel
import com.ixdezo.tv.ui.settings.language.LanguageViewModel
import com.ixdezo.tv.ui.settings.preferences.animation.AnimationSettingViewModel
import com.ixdezo.tv.ui.settings.preferences.startpage.StartPageViewModel
import com.ixdezo.tv.ui.settings.preferences.trailer.AutoPlayTrailerViewModel
import com.ixdezo.tv.ui.settings.speed_test.ConnectionViewModel
import com.ixdezo.tv.ui.settings.speed_test.SpeedTestCheckConnectionViewModel
import speedtest.SpeedTestClient
import preference.PreferenceItemsProvider
import app.filters.menu.AllFiltersSource
import app.filters.menu.FilterMenuRowBuilder
import app.language.contract.LanguageSource
import com.brimetec.data.search.local.SearchLocalSource
import com.ixdezo.tv.ui.settings.info.WebActivity
import com.ixdezo.tv.ui.search.repository.SearchRepository
import com.ixdezo.tv.ui.search.usecase.ObserveHistoryUseCase
import profile.ProfileStorage
import search.LastSearchResultCache
import search.PredictiveSearchUseCase
import search.SearchPageFetcher
import com.ixdezo.tv.ui.search.SearchViewModel

/**
 * The search and settings part of the application component (search, filters, settings, voting,
 * promo codes): what the part's fragments and view models are given, built once, on first use, the
 * way app.di2.SearchModule builds it; the search history lives in
 * component.searchHistoryDb. What the data part holds is asked of component.data.
 */
class SearchSettingsGraph(private val component: AppComponent) {
    /**
     * A getter, not a stored copy: component.data is read again on each use, and nothing is taken
     * from it when the graph is constructed.
     */
    private val data get() = component.data
    /**
     * One SearchModule for the whole graph, and every lazy search provider below calls into it.
     */
    private val searchModule = app.di2.SearchModule()

    /** As SearchModule.provideSearchLocalSource. */
    val searchLocalSource: SearchLocalSource by lazy { searchModule.provideSearchLocalSource(component.searchHistoryDb) }

    /** As SearchModule.provideSearchRepository: predictions from the backend, history kept per profile. */
    val searchRepository: SearchRepository by lazy {
        // Runs on the first read of searchRepository, which also builds searchLocalSource unless
        // that was read earlier. The two mappers and the ProfileStorage made here belong only to
        // this repository.
        searchModule.provideSearchRepository(searchModule.provideSearchMapper(), data.wfSession, searchLocalSource,
            ProfileStorage(data.profileManager, data.serverParams), searchModule.provideSearchResultMapper())
    }

    /** As SearchModule.provideSearchSuggestionsUseCase. */
    val predictiveSearch: PredictiveSearchUseCase by lazy { searchModule.provideSearchSuggestionsUseCase(searchRepository) }

    /** As SearchModule.provideSearchFilterUseCase: the result opened last, saved into the history. */
    val lastSearchResult: LastSearchResultCache by lazy { searchModule.provideSearchFilterUseCase(searchRepository) }

    /** As SearchModule.provideSearchResultsFactory. */
    val historyPages: SearchPageFetcher.Companion.Factory by lazy { searchModule.provideSearchResultsFactory(searchRepository) }

    /** As SearchModule.provideObserveHistoryUseCaseFactory. */
    val observeHistory: ObserveHistoryUseCase.Companion.Factory by lazy {
        // Like the three providers above it, this wraps the single searchRepository, so all four
        // search objects use the same repository instance.
        searchModule.provideObserveHistoryUseCaseFactory(searchRepository)
    }

    /** The languages the settings offer, the one the app uses now checked. */
    val languageSource: LanguageSource get() = app.di2.LocaleModule().provideAppLocale(data.appLanguageProvider)

    /** As di3 FilterMenuRowBuilderFactory: the filter row of a content area (filters, search, quick filters). */
    val filterMenuRowBuilder: FilterMenuRowBuilder by lazy {
        FilterMenuRowBuilder(data.filtersRepository, data.resourceProvider, data.remoteConfig)
    }

    /** As SearchModule: the filters the search screen offers. */
    val allFiltersSource: AllFiltersSource by lazy { AllFiltersSource(data.filtersRepository) }

    /**
     * Also a getter: component.mainGraph is looked up on each access, so fragments and view models
     * get whatever it holds at the moment of injection or creation.
     */
    private val main get() = component.mainGraph

    /** As di4 AppModule.provideLastPlayOriginHolder: the settings choosers' analytics switch. */
    val settingSelectionAnalyticHolder by lazy { data.appModule4.provideLastPlayOriginHolder() }

    /** The settings row's cards: start page, animation and trailer auto-play. */
    val preferenceItemsProvider by lazy {
        // The preference objects listed here are the same ones passed to StartPageViewModel,
        // AnimationSettingViewModel and AutoPlayTrailerViewModel in createViewModel.
        PreferenceItemsProvider(listOf(data.startPagePreferences, data.animationSettingPreferences, data.autoPlayTrailerPreferences))
    }

    /**
     * The payment part adds its rows first. Then the profile manager, platform menu provider and
     * settings delegate are set, and last a hook is added for children.
     */
    fun inject(fragment: SettingsFragment) {
        component.paymentGraph.injectRows(fragment)
        SettingsFragmentFieldInjector.injectProfileManager(fragment, data.profileManager)
        // A fresh AppModule on every call; its platform menu provider is built around the module's
        // own stub and set as the device manufacturer field.
        SettingsFragmentFieldInjector.injectDeviceManufacturer(fragment, app.di.AppModule().let { it.providePlatformMenuProvider(it.providePlatformMenuProviderStub()) })
        SettingsFragmentFieldInjector.injectSettingsDelegate(fragment, preferenceItemsProvider)
        // Only children attached to the child fragment manager after this call pass through the
        // live part's injectChild. A child already attached gets nothing from here.
        fragment.childFragmentManager.addFragmentOnAttachListener { _, child -> component.liveGraph.injectChild(child) }
    }

    fun inject(fragment: SearchFragment) {
        SearchFragmentFieldInjector.injectHomeRouter(fragment, main.homeRouter)
        SearchFragmentFieldInjector.injectPromozoneManager(fragment, component.gridGraph.promozoneManager)
        SearchFragmentFieldInjector.injectHomeBackgroundHelper(fragment, component.gridGraph.homeBackgroundHelper)
        /** As TvServicesModule.provideErrorHandler. */
        SearchFragmentFieldInjector.injectSearchDelegate(fragment, data.tvServices.provideErrorHandler())
        SearchFragmentFieldInjector.injectSearchConfig(fragment, main.menuDataHolder)
        SearchFragmentFieldInjector.injectAnalyticsTracker(fragment, data.analyticsManager)
    }

    fun inject(fragment: HistoryFragment) {
        HistoryFragmentFieldInjector.injectHomeRouter(fragment, main.homeRouter)
        /** As TvServicesModule.provideErrorHandler. */
        HistoryFragmentFieldInjector.injectHistoryDelegate(fragment, data.tvServices.provideErrorHandler())
    }

    fun inject(fragment: SearchBrowseFragment) {
        // The delegate is the fragment's own default view model factory, not one built by this
        // graph.
        SearchBrowseFragmentFieldInjector.injectSearchBrowseDelegate(fragment, fragment.defaultViewModelProviderFactory)
        SearchBrowseFragmentFieldInjector.injectPromozoneManager(fragment, component.gridGraph.promozoneManager)
        SearchBrowseFragmentFieldInjector.injectHomeBackgroundHelper(fragment, component.gridGraph.homeBackgroundHelper)
    }

    /** A new view model of the part's modelClass, or null when modelClass is not one of the part's. */
    fun createViewModel(modelClass: Class<*>, handle: SavedStateHandle): ViewModel? = when (modelClass) {
        // Matching is by exact class equality, so a subclass of a listed view model falls to else
        // and gets null. Every branch passes userTypeProvider, authInMemoryStorage,
        // main.userTypeHolder, main.contentAreasSyncUseCase and main.menuNavigationController.
        FilterViewModel::class.java -> FilterViewModel(
            data.filtersRepository, data.userTypeProvider, data.authInMemoryStorage, main.userTypeHolder,
            main.contentAreasSyncUseCase, main.menuNavigationController, data.analyticsManager,
        )
        // The user logger comes from a new LoggingModule, built over the application on each
        // creation.
        DevSettingsViewModel::class.java -> DevSettingsViewModel(
            data.serverInfoManager, component.detailsGraph.playerDebugViewPreferences, data.userTypeProvider,
            data.authInMemoryStorage, main.userTypeHolder, main.contentAreasSyncUseCase, main.menuNavigationController,
            app.di3.LoggingModule().provideUserLogger(component.application),
        )
        // The animation, start page, trailer and language choosers all receive the one lazy
        // settingSelectionAnalyticHolder.
        AnimationSettingViewModel::class.java -> AnimationSettingViewModel(
            data.resourceProvider, data.animationSettingPreferences, data.userTypeProvider, data.authInMemoryStorage,
            main.userTypeHolder, main.contentAreasSyncUseCase, main.menuNavigationController, settingSelectionAnalyticHolder,
            data.analyticsManager,
        )
        // Only this branch and VoteFragmentViewModel use the saved state handle.
        StartPageViewModel::class.java -> StartPageViewModel(
            handle, data.resourceProvider, data.startPagePreferences, data.userTypeProvider, data.authInMemoryStorage,
            main.userTypeHolder, main.contentAreasSyncUseCase, main.menuNavigationController, settingSelectionAnalyticHolder,
            data.analyticsManager,
        )
        AutoPlayTrailerViewModel::class.java -> AutoPlayTrailerViewModel(
            data.resourceProvider, data.autoPlayTrailerPreferences, data.userTypeProvider, data.authInMemoryStorage,
            main.userTypeHolder, main.contentAreasSyncUseCase, main.menuNavigationController, settingSelectionAnalyticHolder,
            data.analyticsManager,
        )
        ConnectionViewModel::class.java -> ConnectionViewModel(
            data.resourceProvider, component.connectionManager, data.userTypeProvider, data.authInMemoryStorage,
            main.userTypeHolder, main.contentAreasSyncUseCase, main.menuNavigationController,
        )
        // After construction, this writes the current server from serverInfoManager into
        // SpeedTestClient's static server field. Each creation therefore repoints that shared
        // client before the view model is returned.
        SpeedTestCheckConnectionViewModel::class.java -> SpeedTestCheckConnectionViewModel(
            component.connectionManager, data.userTypeProvider, data.authInMemoryStorage, main.userTypeHolder,
            main.contentAreasSyncUseCase, main.menuNavigationController,
        ).also { SpeedTestClient.server = data.serverInfoManager.serverInfo.server }
        // If nothing has read them before, the first SearchViewModel builds predictiveSearch,
        // lastSearchResult, observeHistory, allFiltersSource and
        // searchAndFilterPopularInteractorFactory, along with the repository beneath them.
        SearchViewModel::class.java -> SearchViewModel(
            data.authInMemoryStorage, data.resourceProvider, predictiveSearch, lastSearchResult, observeHistory, allFiltersSource,
            data.featureToggleManager, data.subscriptionManager, main.homeLoaderManager, main.authNavigationHolder,
            component.gridGraph.assetPurchaseHolder, data.analyticsManager, searchAndFilterPopularInteractorFactory,
            data.userTypeProvider, data.authInMemoryStorage, main.userTypeHolder, main.contentAreasSyncUseCase,
            main.menuNavigationController,
        )
        // Gets the same lastSearchResult instance as SearchViewModel, plus the page fetcher
        // factory over the same repository.
        HistoryViewModel::class.java -> HistoryViewModel(
            lastSearchResult, historyPages, main.authNavigationHolder, main.homeLoaderManager, data.userTypeProvider,
            data.authInMemoryStorage, main.userTypeHolder, main.contentAreasSyncUseCase, main.menuNavigationController,
        )
        VoteFragmentViewModel::class.java -> VoteFragmentViewModel(
            handle, data.votingManager, data.userTypeProvider, data.authInMemoryStorage, main.userTypeHolder,
            main.contentAreasSyncUseCase, main.menuNavigationController,
        )
        // languageSource is a getter, so each LanguageViewModel gets a LanguageSource built just
        // then from the current app language provider.
        LanguageViewModel::class.java -> LanguageViewModel(
            languageSource, data.userTypeProvider, data.authInMemoryStorage, main.userTypeHolder, main.contentAreasSyncUseCase,
            main.menuNavigationController, data.languageProvider, settingSelectionAnalyticHolder, data.analyticsManager,
            data.requestCacheInvalidator,
        )
        else -> null
    }

    /** As SearchModule.provideContentTeamPopularFactory: the content team's popular groups, the signed-in ones over the session. */
    val searchAndFilterPopularInteractorFactory by lazy {
        // This is declared after createViewModel, but it is lazy, so the SearchViewModel branch
        // can still read it. Both use cases are built over the same contentGroupResource, and the
        // popular one also over authInMemoryStorage.
        searchModule.provideContentTeamPopularFactory(searchModule.provideContentGroupUseCase(data.contentGroupResource),
            searchModule.provideGetPopularUseCaseFactory(data.contentGroupResource, data.authInMemoryStorage))
    }

    /**
     * Activities get plain property assignment instead of a field injector, and the language
     * provider is read from the data part each time.
     */
    fun inject(activity: DevSettingsActivity) {
        activity.languageProvider = data.languageProvider
    }

    fun inject(activity: WebActivity) {
        activity.languageProvider = data.languageProvider
        activity.analyticsManager = data.analyticsManager
    }
}
