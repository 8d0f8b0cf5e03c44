/*
 * Builds the home grid screens' objects by hand over an AppComponent, reaching its data and main
 * graphs through forwarding getters. Properties declared by lazy are built on first read and then
 * shared by every fragment and view model this graph fills. Properties declared with get() run
 * their module or constructor again on each read, so screens get their own row binders, widgets,
 * pagers and focus holders. Most inject overloads first set the shared grid fields through
 * injectGrid and then set a HomeDependencies read for that fragment alone; the gallery, big screen
 * and auto-play overloads set their fields directly. createViewModel compares the requested class
 * against eight view model classes and builds the match from the same lazies and per-read objects,
 * plus the given SavedStateHandle where one is taken. It returns null for any other class.
 */
package com.ixdezo.tv.di

import android.content.Context
import app.binders.di.AssetInfoModule
import app.binders.di.AreaBannersModule
import app.binders.di.CastAndCrewModule
import app.binders.di.GridRowBindersModule
import app.binders.di.ContentGroupBinderFactory
import app.binders.di.HorizontalMenuModule
import app.binders.di.SeasonGridModule
import app.binders.di.BlankRowModule
import app.di.HomeDependencies
import app.di3.WidgetFactory
import app.grid.widget.ListCompositeWidget
import app.binders.di.PromozoneModule
import app.grid.widget.CastAndCrewCompositeWidget
import app.grid.widget.PlainCompositeWidget
import app.grid.widget.ContentGroupCompositeWidget
import app.player2.HttpDataSourceFactoryProvider
import app.binders.di.PreviewBinderModule
import app.binders.di.NotificationModule
import app.binders.di.EpisodePresenterModule
import app.binders.di.SecurityModeRowModule
import com.ixdezo.tv.ui.crew.CastAndCrewGridFragment
import com.ixdezo.tv.ui.details.assetDetails.AssetDetailsGridFragment
import com.ixdezo.tv.ui.filters.result.FilterDialogResultFragment
import com.ixdezo.tv.ui.main.big_screen.BigScreenAnalyticsBinder
import com.ixdezo.tv.ui.main.big_screen.BigScreenFragment
import com.ixdezo.tv.ui.main.gallery.GalleryFragment
import com.ixdezo.tv.ui.main.gallery.GalleryFragmentSetters
import com.ixdezo.tv.ui.main.grid.HomeGridFragment
import com.ixdezo.tv.ui.main.grid.ui.AbstractHomeGridFragment
import com.ixdezo.tv.ui.main.showmore.ShowMoreAssetsFragment
import com.ixdezo.tv.ui.vod.auto_play_next_movie.AutoPlayNextMovieFragment
import keyhandling.KeyEventDispatcher
import tracking.ScreenTracker
import widget.BaseItemDelegate
import app.expiration.CgTimeExpirationRemoteConfig
import app.label.ContentMapper
import com.ixdezo.tv.domain.securitymode.GetSecurityModeUseCase
import com.ixdezo.tv.ui.main.big_screen.BigScreenViewModel
import com.ixdezo.tv.ui.main.image_helper.ImageCachingScheduler
import com.ixdezo.tv.usecase.ChannelProgramUseCase
import com.ixdezo.tv.usecase.RemoteTimeProvider
import com.ixdezo.tv.usecase.TrailerCacheUseCase
import tv.gallery.preview.ChannelProgramLoader
import tv.oneplusone.feature.banners.banner_provider.ApiBannerProvider
import app.pincode.PinCodeStatusChecker
import com.ixdezo.tv.domain.grid.ContentGridInteractor
import com.ixdezo.tv.ui.main.gallery.GalleryViewModel
import com.ixdezo.tv.domain.grid.LoadGridContentInteractor
import com.ixdezo.tv.ui.vod.auto_play_next_movie.AutoPlayNextMovieViewModel
import com.ixdezo.tv.usecase.ContentAreaLookupUseCase
import com.ixdezo.tv.usecase.HorizontalMenuUseCase
import com.ixdezo.tv.usecase.PromoZoneUseCase
import com.ixdezo.tv.usecase.playback.GetRelatedListForNextPlayingMovieUseCase
import tv.gallery.preview.GalleryCgAssetsUseCase
import tv.gallery.preview.GalleryPreviewUseCase
import app.di2.DiffCallbackModule
import app.visibleitems.AppGridVisibleItemsProvider
import app.visibleitems.GridVisibleItemsProvider
import app.visibleitems.LinearVisibleItemsProvider
import app.di.AppModule
import com.ixdezo.tv.ui.crew.CastAndCrewViewModel
import app.assetdetails.AssetDetailsMetaLoader
import app.assetdetails.VodDetailsLoader
import app.purchase.cache.AssetPurchaseInvalidator
import com.ixdezo.tv.ui.details.sportEventDetails.useCase.GetSportEventInfoUseCase
import com.ixdezo.tv.ui.details.assetDetails.AssetDetailsViewModel
import com.ixdezo.tv.ui.filters.result.FilterResultViewModel
import com.ixdezo.tv.ui.main.grid.view_model.GridViewModel
import com.ixdezo.tv.ui.main.showmore.ShowMoreAssetsViewModel
import com.ixdezo.tv.usecase.GetChannelStreamUseCase
import com.ixdezo.tv.domain.grid.ContentAreaLoader
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.contentgroup.ContentGroupPager
import animation.VerticalScrollCalculator
import app.recycler.animation.DefaultScrollBehavior
import com.brimetec.util.pagination.content_group.PaginationManagerContentGroup

/**
 * The grid part's objects (rows, grids, galleries, show more), built once, on first use, from
 * [component]'s data graph, and the screens' inject(x) functions and view models.
 */
class GridGraph(private val component: AppComponent) {
    /**
     * One UiModule lives as long as the graph. Every call on it in this class sits inside a by
     * lazy, so each object it provides here is built on first read and then reused by all screens
     * and view models this graph serves.
     */
    private val ui = app.di3.UiModule()

    /**
     * Created eagerly with the graph and not wrapped in lazy, so the getters below and the
     * GalleryViewModel branch call its provide functions again on every read.
     */
    private val account = app.di3.AccountComponent()

    /** The content groups loaded for an area, kept while paging: one set a screen (as the gallery's), so areas don't read each other's pages. */
    val contentGroupCache get() = account.provideContentGroupCache(component.data.assetsDb)

    /**
     * Evaluated on every read. It reads the contentGroupCache getter, so each call hands
     * provideContentGroupRepositoryFacade the result of a fresh provideContentGroupCache call,
     * together with the data graph's content group repository.
     */
    val contentGroupRepositoryFacade get() =
        account.provideContentGroupRepositoryFacade(contentGroupCache, component.data.contentGroupRepository)

    /** As DomainModule.provideContentGroupInteractor (app.di3.EventProvider), over the content-group pages. */
    val contentGroupPager get() = ContentGroupPager(contentGroupRepositoryFacade, PaginationManagerContentGroup())

    /**
     * As UiModule.provideScrollResolver over provideDefaultScrollCalculator (the accelerated
     * horizontal calculator at 600, DefaultScrollBehavior(300)) and provideNoAnimationScrollCalculator
     * (the same horizontal one, VerticalScrollCalculator(300)): how the grid's rows scroll on a held key.
     */
    val scrollResolverFactory by lazy {
        // Built on first read and then shared by every fragment that injectGrid or the auto-play
        // overload fills, so all of them hold this one resolver.
        ui.run {
            // One horizontal calculator is made here and handed to both calculators below, so the
            // two share the same instance instead of each getting its own.
            val horizontal = provideHorizontalScrollCalculator()
            // The arguments are positional: the animation preferences come first, then the
            // no-animation pair over the vertical calculator, then the default pair built over the
            // old-animation calculator.
            provideScrollResolver(component.data.animationSettingPreferences,
                provideNoAnimationScrollCalculator(horizontal, provideVerticalScrollCalculator()),
                provideDefaultScrollCalculator(horizontal, provideOldAnimationScrollCalculator()))
        }
    }

    /** The home screen's background, shared by the grid and the galleries. */
    val homeBackgroundHelper by lazy { ui.provideHomeBackgroundHelper() }

    /** The promo zone's rotation. */
    val promozoneManager by lazy {
        // Reading this forces homeBackgroundHelper first, so the manager is built over the same
        // helper instance that the view models receive as homeBackgroundHelper. The views holder
        // is made once here and is not kept by the graph itself.
        ui.providePromozoneManager(homeBackgroundHelper, component.data.languageProvider, ui.providePromozoneViewsHolder(), component.data.analyticsManager)
    }


    /**
     * data and main forward to the component's graphs on each use, so this class keeps no
     * references of its own to them.
     */
    private val data get() = component.data
    private val main get() = component.mainGraph

    // The widgets, row binders and HomeDependencies below are made anew for each screen that asks
    // (unscoped, as the modules provide them): binders and widgets keep their screen's holders.
    private val widgets = WidgetFactory()

    /** Every row binder of the grids, as GridRowBindersModule provides them. */
    val gridBinderList: List<BaseItemDelegate> get() = GridRowBindersModule().run {
        // A new GridRowBindersModule and a new list are built on every read, so each fragment that
        // reads this gets a list of its own. The security-mode row binder is the only one given an
        // argument here: the main graph's pinned menu listener.
        provideRowBinders(
            provideAssetInfoRowBinder(), provideAutoPlayNextMovieRowBinder(), provideBlankHorizontalRowBinder(),
            provideCastAndCrewRowBinder(), provideCompilationsAdultRowBinder(), provideCompilationsKidsRowBinder(),
            provideCompilationsSquareRowBinder(), provideContentGroupChannelRowBinder(), provideContentGroupPopularVodRowBinder(),
            provideContentGroupVodRowBinder(), provideEpisodeRowBinder(), provideFilterRowBinder(), provideHorizontalMenuRowBinder(),
            provideHorizontalMenuFiltersRowBinder(), provideMyVideoEmptyRowBinder(), providePromotionBannerRowBinder(),
            providePromoZoneRowBinder(), provideContentGroupEventLiveOrRecordRowBinder(), provideSeasonsListRowBinder(),
            provideSecurityModeRowBinder(main.pinnedMenuListener), provideVariantBContentGroupChannelRowBinder(),
        )
    }

    /** The content groups' widget and its item binders, as ContentGroupBinderFactory builds them. */
    val contentGroupItemWidget get() = ContentGroupBinderFactory().run {
        // Rebuilt on every read. The two compilation binders take the profile manager and the
        // variant B channel binder takes the resource provider; the rest take nothing here.
        // homeDependencies and widgetDelegate each read this getter, so they get separate widgets.
        createContentGroupAdapter(
            createChannelContentGroupBinder(), createCompilationsKidsItemBinder(data.profileManager),
            createCompilationsAdultItemBinder(data.profileManager), createEmptyContentGroupItemBinder(),
            createContentGroupPopularVodItemBinder(), createSquareCompilationItemBinder(), createVodContentGroupItemBinder(),
            createContentGroupOnboardingItemBinder(), createContentGroupAllChannelItemBinder(), createContentGroupAllPopularItemBinder(),
            createContentGroupAllVodItemBinder(), createVariantBChannelContentGroupBinder(data.resourceProvider),
        )
    }

    /**
     * A new module and row group on every read, built over the blank row binder alone.
     */
    val blankRowWidget get() = BlankRowModule().run { provideBlankRowGroup(provideBlankRowBinder()) }

    /**
     * Rebuilt on every read, like the other widget getters, so each HomeDependencies gets its own
     * menu row group over the six item binders.
     */
    val horizontalMenuWidget get() = HorizontalMenuModule().run {
        provideHorizontalMenuRowGroup(
            provideSortItemBinder(), provideSearchItemBinder(), provideQuickFilterItemBinder(), provideMenuItemBinder(),
            provideFilterItemBinder(), provideDividerItemBinder(),
        )
    }

    /** As AreaBannersModule.provideAreaBannerRowGroup over its twelve banner binders: the area banner row's cards. */
    val areaBannerItemWidget get() = AreaBannersModule().run {
        provideAreaBannerRowGroup(provideSuperPowerPlusBannerBinder(), provideSuperPowerBannerBinder(), provideLightStartBannerBinder(),
            provideCatfishBannerBinder(), provideSuperPowerPlusWarningBannerBinder(), provideSuperPowerState2BannerBinder(),
            provideSuperPowerB2BBannerBinder(), provideBlockedBannerBinder(), provideKinoUltraBannerBinder(),
            provideKinoUltraWarningBannerBinder(), provideNasnagaBannerBinder(), provideNasnagaWarningBannerBinder())
    }

    /**
     * The outer run only wraps the block. Each read builds a new AssetInfoModule and a binder over
     * the resource provider, user type provider and in-memory auth storage. The result is handed
     * to each AssetDetailsGridFragment on injection.
     */
    val assetInfoWidget get() = run {
        AssetInfoModule().run { provideAssetInfoRowGroup(provideAssetInfoBinder(data.resourceProvider, data.userTypeProvider, data.authInMemoryStorage)) }
    }

    /**
     * Rebuilt on every read over the cast-and-crew card binder and its empty-state binder. In this
     * class it is read only by the AssetDetailsGridFragment injection.
     */
    val castAndCrewItemWidget get() = CastAndCrewModule().run {
        provideCastAndCrewRowGroup(provideCastAndCrewItemBinder(), provideEmptyCastAndCrewBinder())
    }

    /** The promo zone row's widget over the manager, with its presenter (PromozoneModule). */
    val promoZoneItemWidget get() = PromozoneModule().run { promozoneWidget(promozoneManager, promoZonePresenter(promozoneManager)) }

    /** As FilterPositionWidgetProvider: the show-more row's widget over its VOD, popular VOD, sport event and channel cards. */
    val showMoreItemWidget get() = PreviewBinderModule().run { filterPositionWidget(vodBinder(), popularVodBinder(), sportEventBinder(), channelPreviewBinder()) }

    /** As EventItemWidgetProvider: the event row's widget over its popular VOD, redirect, show-all and event cards. */
    val eventItemWidget get() = NotificationModule().run { notificationManager(notificationSettings(), notificationBadge(), notificationFeed(), notification()) }

    /** As FilterFocusWidgetProvider: the security-mode row's widget over its channel and VOD presenters. */
    val securityModeWidget get() = SecurityModeRowModule().run { filterFocusWidget(channelPresenter(), vodPresenter()) }

    /**
     * Built on each read over the season grid's preview delegate. Like the episode widget, it goes
     * only to AssetDetailsGridFragment in this class.
     */
    val seasonsItemWidget get() = SeasonGridModule().run { listCompositeWidget(seasonGridPreviewDelegate()) }

    /** As EpisodeCompositeWidgetProvider: the episode row's widget over its empty, default and episode presenters. */
    val episodeItemWidget get() = EpisodePresenterModule().run { episodeWidget(emptyPresenter(), defaultPresenter(), episodePresenter()) }

    /**
     * Declared with get(), so every read asks the one WidgetFactory to wrap a newly built
     * contentGroupItemWidget. homeDependencies and the auto-play fragment therefore each get their
     * own delegate.
     */
    val widgetDelegate get() = widgets.createContentGroupItemWidget(contentGroupItemWidget)

    /**
     * Made once by the shared WidgetFactory and handed both to every HomeDependencies and to the
     * auto-play fragment, so these screens share one row controller factory.
     */
    val gridAdapterFactory by lazy { widgets.createGridRowControllerFactory() }

    /**
     * Shared the same way as gridAdapterFactory: one instance goes to every HomeDependencies and
     * to the auto-play fragment.
     */
    val gridRowWidgetFactory by lazy { widgets.createGridRowWidgetFactory() }

    /**
     * Built once and passed both to provideGridPresenter and to the auto-play fragment, so both
     * read the same layout manager.
     */
    val gridItemInfoLayoutManager by lazy { ui.provideGridItemInfoLayoutManager() }

    /** The channel stream the grid plays. */
    val playStreamStateHolder by lazy { ui.provideGridSelector() }

    /** As PlayerModule.provideAudioFocusManager: a listener that ignores focus events. */
    val audioFocusManager by lazy { data.playerModule.provideAudioFocusManager(component.application) }

    /** As PlayerModule.provideSettingsRepository over the user defaults store. */
    val playableInfoMapper by lazy { data.playerModule.provideSettingsRepository(component.detailsGraph.userDefaultsStorage) }

    /**
     * The grid's trailer player: the controller of PlayerModule.providePlayerEngine over providePlayerDelegate
     * (provideMediaCodecSelector, the data source over the base client, providePluginManagerWithConfig) and provideStreamResolver.
     */
    val exoPlayerController by lazy {
        // Built once on first read, so every HomeDependencies gets the same controller.
        data.playerModule.run {
            // One plugin manager is passed both to the player delegate and to the engine, so the
            // two work with the same instance.
            val plugins = providePluginManagerWithConfig()
            // Only the engine's exoPlayerController is kept; the graph does not hold the engine
            // itself. The stream resolver gets a new RequestExecutor over the same base OkHttp
            // client that the HTTP data source provider is built with.
            providePlayerEngine(
                providePlayerDelegate(
                    component.application, provideMediaCodecSelector(),
                    HttpDataSourceFactoryProvider(component.application, data.baseOkHttpClient), plugins,
                ),
                provideStreamResolver(executor.RequestExecutor(data.baseOkHttpClient)), component.detailsGraph.trackSelectionHelper, plugins,
            ).exoPlayerController
        }
    }

    /** As di4 AppModule.provideGridPresenter. */
    val homeDependencies get() = data.appModule4.provideGridPresenter(
        data.gridLastZappedAreaIdHelper, gridItemInfoLayoutManager, data.animationSettingPreferences, data.contentAreaTvRepository,
        main.homeLoaderManager, promozoneManager, main.homeContentNavigation, main.mainNavigator, gridAdapterFactory,
        gridRowWidgetFactory, main.pinnedMenuListener, data.tvServices.provideErrorHandler(), main.analyticsNavigationEventListener,
        component.paymentGraph.promoOrderIdProvider, component.paymentGraph.thankYouPageMapper, contentGroupItemWidget,
        blankRowWidget, promoZoneItemWidget, horizontalMenuWidget, showMoreItemWidget, areaBannerItemWidget, eventItemWidget,
        widgetDelegate, securityModeWidget, exoPlayerController, playStreamStateHolder, playableInfoMapper, audioFocusManager,
    )

    /** AbstractHomeGridFragment's and BaseGridFragment's fields, shared by the grid screens. */
    private fun injectGrid(fragment: AbstractHomeGridFragment<*>) {
        // The resolver is the graph-wide lazy one, so every grid fragment shares it. The binder
        // list on the next line is read from a getter and is new for each call.
        fragment.gridScrollHelper = scrollResolverFactory
        fragment.gridBinderList = gridBinderList
        fragment.menuDataHolder = main.menuDataHolder
        // The same data.navigationHistory property goes to GalleryFragment as its header loader.
        fragment.navigationEventDataHolder = data.navigationHistory
        // A new UiComponent and three new visible-items providers are made for each fragment, so
        // no two fragments share a provider.
        fragment.widgetRecyclerViewCompositeVisibleItemsProvider =
            app.di3.UiComponent().getLayoutVisibleItemsProvider(GridVisibleItemsProvider(), AppGridVisibleItemsProvider(), LinearVisibleItemsProvider())
    }

    /**
     * The shared grid fields go in first. Then comes a HomeDependencies built for this fragment
     * alone, because homeDependencies is a getter and runs provideGridPresenter again on each
     * read.
     */
    fun inject(fragment: HomeGridFragment) {
        injectGrid(fragment)
        fragment.providerGridFragmentInjection = homeDependencies
        // The same main.flowTracingGate property also serves the gallery as its screen callbacks
        // and the grid view models as appFlowTracerHolder.
        fragment.appFlowTracerHolder = main.flowTracingGate
    }

    /**
     * Same first two steps as the home grid overload. The navigator is the main graph's
     * homeRouter, as it is for FilterDialogResultFragment.
     */
    fun inject(fragment: ShowMoreAssetsFragment) {
        injectGrid(fragment)
        fragment.providerGridFragmentInjection = homeDependencies
        fragment.navigator = main.homeRouter
    }

    /**
     * Identical to the show-more overload: the shared grid fields, a HomeDependencies of its own
     * and the homeRouter navigator.
     */
    fun inject(fragment: FilterDialogResultFragment) {
        injectGrid(fragment)
        fragment.providerGridFragmentInjection = homeDependencies
        fragment.navigator = main.homeRouter
    }

    /**
     * Instead of a navigator, this fragment gets an error handler from a fresh provideErrorHandler
     * call on the same tvServices that homeDependencies calls for its own handler.
     */
    fun inject(fragment: CastAndCrewGridFragment) {
        injectGrid(fragment)
        fragment.providerGridFragmentInjection = homeDependencies
        fragment.errorHandler = data.tvServices.provideErrorHandler()
    }

    /**
     * Fills the most fields of these overloads: the content navigation as navigator, the global
     * router, and four row widgets that their getters build anew for this fragment.
     */
    fun inject(fragment: AssetDetailsGridFragment) {
        injectGrid(fragment)
        fragment.providerGridFragmentInjection = homeDependencies
        fragment.navigator = main.homeContentNavigation
        fragment.globalNavigation = main.globalRouter
        fragment.seasonsItemWidget = seasonsItemWidget
        fragment.episodeItemWidget = episodeItemWidget
        fragment.assetInfoWidget = assetInfoWidget
        fragment.castAndCrewItemWidget = castAndCrewItemWidget
        // The fragment's localCache is the data graph's sessionManager property, which
        // promoBannerManager and the auth state mapper are also built over.
        fragment.localCache = data.sessionManager
        fragment.errorHandler = data.tvServices.provideErrorHandler()
    }

    /**
     * The gallery skips injectGrid and gets no HomeDependencies. The payment graph fills its rows
     * first, and then each GalleryFragmentSetters call sets one field.
     */
    fun inject(fragment: GalleryFragment) {
        component.paymentGraph.injectRows(fragment)
        GalleryFragmentSetters.setHomeNavigation(fragment, main.homeContentNavigation)
        // A new ScreenTracker for each injected gallery, so trackers are not shared between
        // gallery instances.
        GalleryFragmentSetters.setPlaybackTracker(fragment, ScreenTracker())
        // The same lazy promo zone manager that HomeDependencies and the grid view models receive.
        GalleryFragmentSetters.setPromozoneManager(fragment, promozoneManager)
        // The main graph's mainNavigator serves here as the config provider.
        GalleryFragmentSetters.setConfigProvider(fragment, main.mainNavigator)
        GalleryFragmentSetters.setScreenCallbacks(fragment, main.flowTracingGate)
        GalleryFragmentSetters.setPromoNavigator(fragment, component.paymentGraph.promoOrderIdProvider)
        // A new KeyEventDispatcher is made for each gallery and set as its content navigator.
        GalleryFragmentSetters.setContentNavigator(fragment, KeyEventDispatcher())
        /** As DiffCallbackModule.provideListRowDiffCallback: the gallery's rows are list rows. */
        GalleryFragmentSetters.setRowsAdapter(fragment, DiffCallbackModule().provideListRowDiffCallback())
        // The header loader is data.navigationHistory, the same property that injectGrid sets as
        // navigationEventDataHolder.
        GalleryFragmentSetters.setHeaderLoader(fragment, data.navigationHistory)
    }

    /**
     * Expression body: it returns whatever setAnalyticsListener returns and sets nothing but the
     * analytics listener.
     */
    fun inject(fragment: BigScreenFragment) =
        BigScreenAnalyticsBinder.setAnalyticsListener(fragment, main.analyticsNavigationEventListener)

    /**
     * Filled field by field rather than through injectGrid. It gets the shared scroll resolver,
     * factories and layout manager, plus a fresh binder list, show-more widget and widget
     * delegate. It gets no HomeDependencies and no visible-items provider.
     */
    fun inject(fragment: AutoPlayNextMovieFragment) {
        fragment.gridScrollHelper = scrollResolverFactory
        // Read from data, just as the scroll resolver's animation preferences were.
        fragment.animationPreferences = data.animationSettingPreferences
        fragment.gridAdapterFactory = gridAdapterFactory
        fragment.gridRowWidgetFactory = gridRowWidgetFactory
        fragment.gridItemInfoLayoutManager = gridItemInfoLayoutManager
        fragment.gridBinderList = gridBinderList
        fragment.showMoreItemWidget = showMoreItemWidget
        fragment.widgetDelegate = widgetDelegate
    }

    /** As TvServicesModule.providePromoBannerManager over the banner API's provider; the orders are the session's. */
    val promoBannerManager by lazy {
        // Built once with one ApiBannerProvider and one tariff mapper. The grid, show-more,
        // cast-and-crew, details, filter and gallery view models, and loadGridContentInteractor,
        // all get this same manager.
        data.tvServices.providePromoBannerManager(
            data.promoBannerPrefs, data.profileManager, ApiBannerProvider(data.wildfireNetworkService),
            data.dataModule.provideTariffUiMapper(data.resourceProvider), data.sessionManager,
        )
    }

    /**
     * One MenuComponent serves this lazy, separate from the new MenuComponent made on every read
     * of gridAdapterFocusPositionHolder. The mapper is shared by every view model that takes
     * gridItemInfoCreator and by AutoPlayNextMovieViewModel.
     */
    val gridItemMapper by lazy { app.di3.MenuComponent().provideGridItemMapper() }

    /** A new one for each grid's view model (unscoped, as ProvideGridAdapterFocusPositionHolderFactory provides it): each grid keeps its own focus. */
    val gridAdapterFocusPositionHolder get() = app.di3.MenuComponent().provideGridAdapterFocusPositionHolder()

    /** The grid's trailer state. */
    val trailerStateHolder by lazy { ui.provideGridUtil() }

    /**
     * Made once by ui's provideVideoAdHelper. The same holder goes to each grid view model as
     * assetPurchasedHolder and backs assetPurchaseInvalidator, which each details view model's
     * VodDetailsLoader and GetSportEventInfoUseCase share.
     */
    val assetPurchaseHolder by lazy { ui.provideVideoAdHelper() }

    /** Empties the asset caches when a details read shows a purchase the holder remembers has changed. */
    private val assetPurchaseInvalidator by lazy { AssetPurchaseInvalidator(assetPurchaseHolder, data.clearCacheWithReasonListener) }

    /**
     * One scheduler over the application, handed to the gallery view model and to each grid view
     * model as glideImagesCachingWorkerLauncher.
     */
    val imageCachingScheduler by lazy { ImageCachingScheduler(component.application) }

    /**
     * One use case over the data graph's trailer resource, shared as getAssetTrailerUseCase by
     * every grid view model.
     */
    val trailerCacheUseCase by lazy { TrailerCacheUseCase(data.trailerResource) }

    /**
     * Built once with its own ContentMapper. The resource provider goes in twice: once through the
     * mapper and once directly.
     */
    val channelProgramUseCase by lazy { ChannelProgramUseCase(data.liveRepository, ContentMapper(data.resourceProvider), data.resourceProvider) }

    /** As DomainModule.provideChannelProgramLoader. */
    val channelProgramLoader by lazy { ChannelProgramLoader(data.liveRepository) }

    /** As DomainModule.provideCgTimeExpirationRemoteConfig. */
    val cgTimeExpirationRemoteConfig: CgTimeExpirationRemoteConfig by lazy { RemoteTimeProvider(data.remoteConfig) }

    /** The content groups' selected filters. */
    val contentGroupFilter by lazy { ui.provideUiMapper() }

    /** As DomainModule.provideGetSecurityModeUseCase. */
    val getSecurityModeUseCase by lazy { GetSecurityModeUseCase(data.contentGroupResource, cgTimeExpirationRemoteConfig, channelProgramLoader) }

    /** As DomainModule.provideGalleryAssetsInteractor over provideGalleryCgAssetsUseCase. */
    val galleryPreviewUseCase by lazy {
        // The inner GalleryCgAssetsUseCase is built once here. It shares contentGroupFilter and
        // cgTimeExpirationRemoteConfig with other users, and channelProgramLoader with
        // getSecurityModeUseCase, so the first read of this forces all three lazies.
        GalleryPreviewUseCase(
            GalleryCgAssetsUseCase(data.compilationRemoteRepository, data.contentGroupResource, data.contentPreviewMapper, contentGroupFilter, cgTimeExpirationRemoteConfig),
            channelProgramLoader,
        )
    }

    /** As DomainModule.provideContentGridInteractor. */
    val contentGridInteractor get() = ContentGridInteractor(contentGroupPager, galleryPreviewUseCase, data.profileRepository)

    /** As DomainModule.providePromoUseCase. */
    val promoZoneUseCase by lazy { PromoZoneUseCase(data.contentFetcher, data.contentPreviewMapper) }

    /** As DomainModule.provideCreateHorizontalMenuUseCase over DataModule.provideAuthStateMapper. */
    val horizontalMenuUseCase by lazy {
        // The auth state mapper is built once inside this lazy, from the session manager, resource
        // provider, in-memory auth storage and the main graph's menu data holder. The synthetic
        // areas come from the home graph.
        HorizontalMenuUseCase(
            data.contentAreaResource, component.homeGraph.syntheticAreas,
            data.dataModule.provideAuthStateMapper(data.sessionManager, data.resourceProvider, data.authInMemoryStorage, main.menuDataHolder),
        )
    }

    /** As DomainModule.providePinCodeStatusUseCase. */
    val pinCodeStatusChecker by lazy { PinCodeStatusChecker(data.pinCodeRepository, data.authInMemoryStorage) }

    /** As DomainModule.provideLoadGridContentInteractor. */
    val loadGridContentInteractor by lazy {
        // The first read builds every lazy this takes: promoBannerManager, promoZoneUseCase,
        // pinCodeStatusChecker and horizontalMenuUseCase. The ContentAreaLookupUseCase is made
        // once, here, over the content area TV repository that contentAreaLoader also reads.
        LoadGridContentInteractor(
            promoBannerManager, promoZoneUseCase, component.searchSettingsGraph.filterMenuRowBuilder, pinCodeStatusChecker,
            horizontalMenuUseCase, ContentAreaLookupUseCase(data.contentAreaTvRepository),
        )
    }

    /** As DomainModule.provideGetChannelStreamUseCase over the players' one session. */
    val getChannelStreamUseCase by lazy {
        // The playback session store comes from the details graph, so stream lookups from the grid
        // work with that graph's store.
        GetChannelStreamUseCase(data.playableInfoRepository, component.detailsGraph.playbackSessionStore, data.featureToggleManager, data.userTypeProvider)
    }

    /** As app.di.AppModule.provideSplashScreenPresenter: the profile's sign-in state on the grid's return. */
    val splashNavigatorProvider by lazy { AppModule().provideSplashScreenPresenter(data.loginRepository, data.wfSession, data.profileManager) }

    /** As DomainModule.provideContentAreaLoader. */
    val contentAreaLoader by lazy { ContentAreaLoader(data.contentAreaTvRepository) }

    /** A new view model of the part's modelClass, or null when modelClass is not one of the part's. */
    @Suppress("UNUSED_PARAMETER")
    fun createViewModel(modelClass: Class<*>, handle: SavedStateHandle): ViewModel? = when (modelClass) {
        /** As TvServicesModule.provideBannerPreferences and provideAuthorizedUserBannerActionUseCase over the banner API. */
        BigScreenViewModel::class.java -> BigScreenViewModel(
            data.tvServices.provideBannerPreferences(data.wildfireNetworkService, data.sharedPreferences, data.profileManager, data.remoteConfig),
            data.tvServices.provideAuthorizedUserBannerActionUseCase(data.wildfireNetworkService), data.contentGroupInfoUseCase, data.deepLinkHandleUseCase,
            data.dataModule.provideAnimationMapper(), data.profileManager, data.userTypeProvider, data.authInMemoryStorage, main.userTypeHolder,
            main.contentAreasSyncUseCase, main.menuNavigationController, data.analyticsManager,
        )
        // Matched by Class equality, so only this exact class lands here; a subclass falls through
        // to null. The handle passed first is the one the caller gave createViewModel. The inline
        // pager is built the same way the contentGroupPager getter builds one.
        GalleryViewModel::class.java -> GalleryViewModel(
            handle, data.loginRepository, data.analyticsManager, data.subscriptionManager, promoBannerManager, data.authInMemoryStorage,
            data.resourceProvider, data.productRepository, main.flowTracingGate, component.searchSettingsGraph.filterMenuRowBuilder,
            // Its own pager and group cache (unscoped, as DomainModule provides them): they hold one area's groups and pages.
            data.featureToggleManager,
            ContentGroupPager(account.run { provideContentGroupRepositoryFacade(provideContentGroupCache(data.assetsDb), data.contentGroupRepository) }, PaginationManagerContentGroup()),
            galleryPreviewUseCase, promoZoneUseCase, pinCodeStatusChecker, main.homeLoaderManager,
            horizontalMenuUseCase, homeBackgroundHelper, promozoneManager, main.authNavigationHolder, data.profileManager,
            component.connectionManager, data.userTypeProvider, data.authInMemoryStorage, main.userTypeHolder,
            main.contentAreasSyncUseCase, main.menuNavigationController, component.paymentGraph.promoOrderIdProvider,
            component.paymentGraph.orderPromoSubscriptionInteractor, imageCachingScheduler,
        )
        /** As DomainModule.provideGetRelatedListForNextPlayingMovieUseCase over the asset previews. */
        AutoPlayNextMovieViewModel::class.java -> AutoPlayNextMovieViewModel(
            GetRelatedListForNextPlayingMovieUseCase(data.featureToggleManager, data.userTypeProvider, data.contentGroupResource, cgTimeExpirationRemoteConfig),
            component.detailsGraph.playbackDataHolder, gridItemMapper, data.analyticsManager, gridAdapterFocusPositionHolder,
            component.detailsGraph.autoPlayNextMovieTimeManager, data.lastPlayOriginHolder,
        )
        // Each GridViewModel reads contentGridInteractor and gridAdapterFocusPositionHolder once,
        // and both are getters. So it gets its own interactor, with its own pager, and its own
        // focus holder, while every by lazy argument is the same instance across all view models
        // of this graph. The in-memory auth storage is passed twice, as authStorage and
        // authInMemoryStorage.
        GridViewModel::class.java -> GridViewModel(
            savedStateHandle = handle, subscriptionManager = data.subscriptionManager, resourcesProvider = data.resourceProvider,
            ordersRepository = data.productRepository, connectionManager = component.connectionManager,
            userTypeProvider = data.userTypeProvider, authInMemoryStorage = data.authInMemoryStorage, userTypeResourcesProvider = main.userTypeHolder,
            menuInteractor = main.contentAreasSyncUseCase, menuNavigationController = main.menuNavigationController,
            orderPromoSubscriptionInteractor = component.paymentGraph.orderPromoSubscriptionInteractor, promoBannerManager = promoBannerManager,
            loadGridContentInteractor = loadGridContentInteractor, homeBackgroundHelper = homeBackgroundHelper, promozoneManager = promozoneManager,
            loginRepository = data.loginRepository, featureToggleManager = data.featureToggleManager,
            gridAdapterFocusPositionHolder = gridAdapterFocusPositionHolder, analyticsManager = data.analyticsManager,
            getWelviLiaInteractor = contentGridInteractor, authStorage = data.authInMemoryStorage, gridItemInfoCreator = gridItemMapper,
            channelCurrentInfoUseCase = channelProgramUseCase, getAssetTrailerUseCase = trailerCacheUseCase, gridAssetTrailerManager = trailerStateHolder,
            getChannelStreamUseCase = getChannelStreamUseCase, gridChannelStreamManager = playStreamStateHolder,
            gridLoaderManager = main.gridLoaderManager, homeLoaderManager = main.homeLoaderManager, assetPurchasedHolder = assetPurchaseHolder,
            trailerLastLocationHolder = component.detailsGraph.trailerLastLocationStore,
            trailerLastLocationActionManager = component.detailsGraph.trailerLastLocationActionManager,
            authNavigationHolder = main.authNavigationHolder, autoPlayTrailerPreferences = data.autoPlayTrailerPreferences,
            getContentAreaInfo = contentAreaLoader, appFlowTracerHolder = main.flowTracingGate, userProfileAwarable = splashNavigatorProvider,
            pinnedMenuListener = main.pinnedMenuListener, glideImagesCachingWorkerLauncher = imageCachingScheduler,
            getSecurityModeUseCase = getSecurityModeUseCase,
        )
        // Same shared objects as the grid view model, plus the filters repository, and the data
        // graph's content group loader as fetchShowMoreAssetsUseCase. Named arguments keep this
        // long list independent of parameter order.
        ShowMoreAssetsViewModel::class.java -> ShowMoreAssetsViewModel(
            savedStateHandle = handle, filtersRepository = data.filtersRepository, contentGroupInfoUseCase = data.contentGroupInfoUseCase,
            fetchShowMoreAssetsUseCase = data.contentGroupLoader, homeLoaderManager = main.homeLoaderManager,
            promoBannerManager = promoBannerManager, subscriptionManager = data.subscriptionManager, resourcesProvider = data.resourceProvider,
            ordersRepository = data.productRepository, loadGridContentInteractor = loadGridContentInteractor,
            homeBackgroundHelper = homeBackgroundHelper, promozoneManager = promozoneManager, loginRepository = data.loginRepository,
            featureToggleManager = data.featureToggleManager, gridAdapterFocusPositionHolder = gridAdapterFocusPositionHolder,
            analyticsManager = data.analyticsManager, getWelviLiaInteractor = contentGridInteractor, authStorage = data.authInMemoryStorage,
            gridItemInfoCreator = gridItemMapper, channelCurrentInfoUseCase = channelProgramUseCase, gridLoaderManager = main.gridLoaderManager,
            getAssetTrailerUseCase = trailerCacheUseCase, gridAssetTrailerManager = trailerStateHolder,
            getChannelStreamUseCase = getChannelStreamUseCase, gridChannelStreamManager = playStreamStateHolder,
            connectionManager = component.connectionManager, userTypeProvider = data.userTypeProvider,
            authInMemoryStorage = data.authInMemoryStorage, userTypeResourcesProvider = main.userTypeHolder,
            menuInteractor = main.contentAreasSyncUseCase, menuNavigationController = main.menuNavigationController,
            assetPurchasedHolder = assetPurchaseHolder, trailerLastLocationHolder = component.detailsGraph.trailerLastLocationStore,
            trailerLastLocationActionManager = component.detailsGraph.trailerLastLocationActionManager,
            authNavigationHolder = main.authNavigationHolder,
            orderPromoSubscriptionInteractor = component.paymentGraph.orderPromoSubscriptionInteractor,
            autoPlayTrailerPreferences = data.autoPlayTrailerPreferences, getContentAreaInfo = contentAreaLoader,
            appFlowTracerHolder = main.flowTracingGate, pinnedMenuListener = main.pinnedMenuListener,
            userProfileAwarable = splashNavigatorProvider, glideImagesCachingWorkerLauncher = imageCachingScheduler,
            getSecurityModeUseCase = getSecurityModeUseCase,
        )
        // Like the show-more branch, plus the asset repository as assetRemoteRepository and the
        // content preview mapper as vodMapper. Each creation again gets its own interactor and
        // focus holder through the getters.
        CastAndCrewViewModel::class.java -> CastAndCrewViewModel(
            savedStateHandle = handle, subscriptionManager = data.subscriptionManager, promoBannerManager = promoBannerManager,
            resourcesProvider = data.resourceProvider, ordersRepository = data.productRepository,
            loadGridContentInteractor = loadGridContentInteractor, homeBackgroundHelper = homeBackgroundHelper,
            promozoneManager = promozoneManager, loginRepository = data.loginRepository, featureToggleManager = data.featureToggleManager,
            analyticsManager = data.analyticsManager, getWelviLiaInteractor = contentGridInteractor, authStorage = data.authInMemoryStorage,
            gridItemInfoCreator = gridItemMapper, channelCurrentInfoUseCase = channelProgramUseCase,
            getAssetTrailerUseCase = trailerCacheUseCase, gridAssetTrailerManager = trailerStateHolder,
            getChannelStreamUseCase = getChannelStreamUseCase, gridChannelStreamManager = playStreamStateHolder,
            gridLoaderManager = main.gridLoaderManager, connectionManager = component.connectionManager,
            userTypeProvider = data.userTypeProvider, authInMemoryStorage = data.authInMemoryStorage,
            userTypeResourcesProvider = main.userTypeHolder, menuInteractor = main.contentAreasSyncUseCase,
            menuNavigationController = main.menuNavigationController, gridAdapterFocusPositionHolder = gridAdapterFocusPositionHolder,
            assetRemoteRepository = data.assetRepository, homeLoaderManager = main.homeLoaderManager, vodMapper = data.contentPreviewMapper,
            assetPurchasedHolder = assetPurchaseHolder, trailerLastLocationHolder = component.detailsGraph.trailerLastLocationStore,
            trailerLastLocationActionManager = component.detailsGraph.trailerLastLocationActionManager,
            authNavigationHolder = main.authNavigationHolder,
            orderPromoSubscriptionInteractor = component.paymentGraph.orderPromoSubscriptionInteractor,
            autoPlayTrailerPreferences = data.autoPlayTrailerPreferences, getContentAreaInfo = contentAreaLoader,
            appFlowTracerHolder = main.flowTracingGate, userProfileAwarable = splashNavigatorProvider,
            pinnedMenuListener = main.pinnedMenuListener, glideImagesCachingWorkerLauncher = imageCachingScheduler,
            getSecurityModeUseCase = getSecurityModeUseCase,
        )
        /** As DataModule.providePaymentLabelHelper for the playback data mapper; the details interactor over the asset repository. */
        AssetDetailsViewModel::class.java -> AssetDetailsViewModel(
            savedStateHandle = handle, subscriptionManager = data.subscriptionManager, resourcesProvider = data.resourceProvider,
            ordersRepository = data.productRepository, connectionManager = component.connectionManager,
            userTypeProvider = data.userTypeProvider, authInMemoryStorage = data.authInMemoryStorage, userTypeResourcesProvider = main.userTypeHolder,
            menuInteractor = main.contentAreasSyncUseCase, menuNavigationController = main.menuNavigationController,
            orderPromoSubscriptionInteractor = component.paymentGraph.orderPromoSubscriptionInteractor, promoBannerManager = promoBannerManager,
            loadGridContentInteractor = loadGridContentInteractor, homeBackgroundHelper = homeBackgroundHelper, promozoneManager = promozoneManager,
            loginRepository = data.loginRepository, featureToggleManager = data.featureToggleManager,
            gridAdapterFocusPositionHolder = gridAdapterFocusPositionHolder, analyticsManager = data.analyticsManager,
            getWelviLiaInteractor = contentGridInteractor, authStorage = data.authInMemoryStorage, gridItemInfoCreator = gridItemMapper,
            channelCurrentInfoUseCase = channelProgramUseCase, getAssetTrailerUseCase = trailerCacheUseCase, trailerFlows = trailerStateHolder,
            getChannelStreamUseCase = getChannelStreamUseCase, gridChannelStreamManager = playStreamStateHolder,
            gridLoaderManager = main.gridLoaderManager, homeLoaderManager = main.homeLoaderManager, assetPurchasedHolder = assetPurchaseHolder,
            trailerLastLocationHolder = component.detailsGraph.trailerLastLocationStore,
            trailerLastLocationActionManager = component.detailsGraph.trailerLastLocationActionManager,
            authNavigationHolder = main.authNavigationHolder, autoPlayTrailerPreferences = data.autoPlayTrailerPreferences,
            getContentAreaInfo = contentAreaLoader, appFlowTracerHolder = main.flowTracingGate, userProfileAwarable = splashNavigatorProvider,
            pinnedMenuListener = main.pinnedMenuListener, glideImagesCachingWorkerLauncher = imageCachingScheduler,
            getSecurityModeUseCase = getSecurityModeUseCase,
            /** As DomainModule.provideAssetDetailsMetaLoader over its details loader (no external show data repositories). */
            assetDetailsInteractor = AssetDetailsMetaLoader(
                VodDetailsLoader(emptyMap(), data.contentFetcher, data.assetRepository, data.contentPreviewMapper, ContentMapper(data.resourceProvider),
                    assetPurchaseInvalidator, com.ixdezo.tv.usecase.RelatedAssetsConfig(data.remoteConfig)),
            ),
            assetRepository = data.assetRepository, contentMapper = ContentMapper(data.resourceProvider),
            playbackDataMapper = data.dataModule.providePaymentLabelHelper(), playbackDataHolder = component.detailsGraph.playbackDataHolder, wfSession = data.wfSession,
            /** As DomainModule.provideAssetPagedUseCase: one season paging for each details screen. */
            seasonGridBuilder = app.assetdetails.SeasonGridBuilder(data.assetRepository, data.resourceProvider, manager.wrapper.PaginationManager(), data.dataModule.provideImagePoolMapper()),
            /** As DomainModule.provideAssetReactionManager. */
            reactionManager = app.assetdetails.AssetReactionManager(data.assetRepository, data.analyticsManager),
            /** As DomainModule.provideGetSportEventInfoUseCase. */
            getSportEventInfoUseCase = GetSportEventInfoUseCase(data.assetRepository, data.contentPreviewMapper, assetPurchaseInvalidator),
        )
        // promoBannerManager is passed twice, as promoBannerManager and as bannerActionHandler, so
        // both roles are one object. The balance use case, promo order provider and order failure
        // mapper come from the payment graph.
        FilterResultViewModel::class.java -> FilterResultViewModel(
            savedStateHandle = handle, filtersRepository = data.filtersRepository, vodRepository = data.contentFetcher,
            homeLoaderManager = main.homeLoaderManager, subscriptionManager = data.subscriptionManager, promoBannerManager = promoBannerManager,
            resourcesProvider = data.resourceProvider, ordersRepository = data.productRepository, profileRepository = data.profileRepository,
            loadGridContentInteractor = loadGridContentInteractor, homeBackgroundHelper = homeBackgroundHelper,
            promozoneManager = promozoneManager, loginRepository = data.loginRepository, featureToggleManager = data.featureToggleManager,
            gridAdapterFocusPositionHolder = gridAdapterFocusPositionHolder, analyticsManager = data.analyticsManager,
            getWelviLiaInteractor = contentGridInteractor, authStorage = data.authInMemoryStorage, gridItemInfoCreator = gridItemMapper,
            channelCurrentInfoUseCase = channelProgramUseCase, getAssetTrailerUseCase = trailerCacheUseCase,
            gridAssetTrailerManager = trailerStateHolder, gridChannelStreamManager = playStreamStateHolder,
            getChannelStreamUseCase = getChannelStreamUseCase, gridLoaderManager = main.gridLoaderManager,
            balanceUseCase = component.paymentGraph.balanceUseCase, bannerActionHandler = promoBannerManager,
            connectionManager = component.connectionManager, userTypeProvider = data.userTypeProvider,
            authInMemoryStorage = data.authInMemoryStorage, userTypeResourcesProvider = main.userTypeHolder,
            menuInteractor = main.contentAreasSyncUseCase, menuNavigationController = main.menuNavigationController,
            assetPurchasedHolder = assetPurchaseHolder, trailerLastLocationHolder = component.detailsGraph.trailerLastLocationStore,
            trailerLastLocationActionManager = component.detailsGraph.trailerLastLocationActionManager,
            authNavigationHolder = main.authNavigationHolder, promoOrderIdProvider = component.paymentGraph.promoOrderIdProvider,
            failureOrderResultMapper = component.paymentGraph.orderFailureMapper,
            orderPromoSubscriptionInteractor = component.paymentGraph.orderPromoSubscriptionInteractor,
            autoPlayTrailerPreferences = data.autoPlayTrailerPreferences, getContentAreaInfo = contentAreaLoader,
            appFlowTracerHolder = main.flowTracingGate, userProfileAwarable = splashNavigatorProvider,
            pinnedMenuListener = main.pinnedMenuListener, glideImagesCachingWorkerLauncher = imageCachingScheduler,
            getSecurityModeUseCase = getSecurityModeUseCase,
        )
        else -> null
    }
}
