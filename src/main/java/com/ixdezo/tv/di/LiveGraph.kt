/*
 * Wires the live TV screens: shared objects built lazily from the component's data, main, details,
 * grid and home parts, inject functions that set fields on activities, fragments and dialogs, and
 * view model factories. Fragments get their fields as they attach. The activity injects each
 * LivePlaybackFragment it attaches, PeltaVioFragment and SpeedTestDialog listen on their own child
 * managers, and injectChild picks a branch by the fragment's runtime type. Plain view models come
 * from createViewModel and those needing a PeltaVioStore come from assistedFactory; both return
 * null for a class this part does not handle. Each lazy value is built once per LiveGraph, but
 * channelPreviewMapper is a getter and builds a new object on every read.
 */
package com.ixdezo.tv.di

import com.ixdezo.tv.ui.live.fragment.LivePlaybackViewModel
import com.ixdezo.tv.ui.live.fragment.LivePlaybackFragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ixdezo.tv.ui.live.LivePlaybackActivity
import app.di2.FeatureToggleModule
import com.ixdezo.android.data.cache.ChannelCache
import com.ixdezo.tv.ui.live.new_epg.detail.ProgramDetailsViewModel
import com.ixdezo.tv.ui.live.new_epg.grid.channels.EPGChannelsViewModel
import com.ixdezo.tv.ui.live.new_epg.grid.channels.EPGChannelsFragment
import com.ixdezo.tv.ui.live.new_epg.grid.channels.adapter.EPGChannelsAdapter
import channelcallback.AdapterCallbackDelegateImpl
import com.ixdezo.tv.ui.live.new_epg.grid.days.EPGDaysProgramViewModel
import com.ixdezo.tv.ui.live.new_epg.grid.days.EPGDaysProgramFragment
import epgdays.EpgDaysAdapter
import com.ixdezo.tv.ui.live.new_epg.grid.group.EPGWelviLiaFragment
import com.ixdezo.tv.ui.live.new_epg.grid.group.adapter.EPGContentGroupAdapter
import com.ixdezo.tv.ui.live.new_epg.grid.group.EPGWelviLiaViewModel
import com.ixdezo.tv.ui.live.new_epg.grid.programs.EPGProgramsChannelViewModel as NewEpgProgramsViewModel
import com.ixdezo.tv.ui.live.control.LiveControlHost
import mappers.ProgramItemMapper
import com.ixdezo.tv.ui.live.new_epg.grid.programs.EPGProgramsFragment as NewEpgProgramsFragment
import com.ixdezo.tv.ui.live.new_epg.grid.programs.adapter.widget.EpgProgramWidget
import adapters.ProgramsAdapter
import delegates.ProgramRowActions
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel
import com.ixdezo.tv.ui.live.new_epg.tips.EpgTipsProviderImpl
import com.ixdezo.tv.usecase.CacheTimeProvider
import mapper.ChannelItemMapper
import session.UserSession
import com.ixdezo.tv.ui.live.PlayerEventLogger
import com.ixdezo.tv.util.UserLogger
import tv.live.epg.ChannelPreviewMapper
import tv.live.switcher.ChannelsProvider
import tv.live.switcher.LiveChannelSwitcher
import androidx.fragment.app.Fragment
import app.di2.PeltaVioModule
import app.peltavio.binders.PeltaVioBinderFactory
import app.peltavio.binders.PeltaVioContentGroupBinderFactory
import app.peltavio.binders.PeltaVioFilterBinderFactory
import app.visibleitems.AppGridVisibleItemsProvider
import app.visibleitems.GridVisibleItemsProvider
import app.visibleitems.LinearVisibleItemsProvider
import com.ixdezo.tv.ui.filters.sorting.SortingDialog
import com.ixdezo.tv.ui.live.peltavio.PeltaVioFragment
import com.ixdezo.tv.ui.live.peltavio.PeltaVioStore
import com.ixdezo.tv.ui.live.peltavio.PeltaVioViewModel
import com.ixdezo.tv.ui.live.peltavio.grid.events.PeltaVioEventsFragment
import com.ixdezo.tv.ui.live.peltavio.grid.filters.PeltaVioFiltersFragment
import com.ixdezo.tv.ui.live.peltavio.grid.filters.PeltaVioFiltersViewModel
import com.ixdezo.tv.ui.live.peltavio.grid.group.PeltaVioWelviLiaFragment
import com.ixdezo.tv.ui.settings.speed_test.SpeedTestCheckConnectionFragment
import com.ixdezo.tv.ui.settings.speed_test.SpeedTestDialog
import speedtest.SpeedTestNavigator
import com.ixdezo.tv.ui.live.LivePlaybackFlowViewModel
import com.ixdezo.tv.ui.live.peltavio.PeltaVioPlaceholders
import com.ixdezo.tv.ui.live.peltavio.grid.events.PeltaVioEventsViewModel
import com.ixdezo.tv.ui.live.peltavio.grid.group.PeltaVioWelviLiaViewModel
import com.ixdezo.tv.ui.match_center.PeltaVioDataSource
import com.ixdezo.tv.ui.match_center.PeltaVioDataStoreImpl
import app.peltavio.di.PeltaVioModule as PeltaVioEventsModule
import com.ixdezo.tv.ui.live.control.LiveControlGlueFragmentInjector
import app.player2.HttpDataSourceFactoryProvider
import engine.PlayerEngine
import executor.RequestExecutor
import banner.catfish.CatfishBannerMapper
import banner.catfish.CatfishDataProducer
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.catfish.ui.AbstractCatfishFragment
import com.ixdezo.tv.ui.live.blocked.use_case.BlockedCatfishBannerUseCase
import app.banner.catfish.PromoCatfishBannerCreatorImpl
import com.ixdezo.tv.ui.profile.subscription.promo.catfish.PromoCatfishFragment
import com.ixdezo.tv.ui.profile.subscription.promo.catfish.usecase.PromoCatfishBannerUseCase
import tv.oneplusone.feature.banners.banner_provider.ApiBannerProvider

/**
 * The live TV part's objects (live playback, EPG, peltavio, sport), built once, on first use, from
 * [component], and the screens' inject(x) functions.
 */
class LiveGraph(private val component: AppComponent) {
    /**
     * A getter, not a stored copy: every use reads component.data again, so the lazy initializers
     * below see the data part as it is when they first run.
     */
    private val data get() = component.data

    /** As app.di2.LiveModule.provideChannelsProvider: the live area's channels are the content API's. */
    val channelsProvider: ChannelsProvider by lazy { data.liveModule.provideChannelsProvider(data.wildfireNetworkService, data.liveRepository, data.assetsDb) }

    /** Unscoped, as app.di2.FeatureToggleModule provides it. */
    val channelPreviewMapper: ChannelPreviewMapper
        get() = FeatureToggleModule().provideFeatureToggleRepository(data.resourceProvider, data.featureToggleManager)

    /** As app.di2.LiveModule.provideChannelZapperFactory. */
    val liveChannelSwitcherFactory: LiveChannelSwitcher.Companion.Factory by lazy {
        // The switcher factory is built over the same lazy channelsProvider that channelCache and
        // the view models use, so all of them read channels through one provider.
        data.liveModule.provideChannelZapperFactory(data.channelLastSelectionManager, channelsProvider, data.userProfileRepository)
    }

    /**
     * This logger is built from the application; playerEventLogger wraps it, so the first read of
     * playerEventLogger also builds this one.
     */
    val userLogger: UserLogger by lazy { app.di3.LoggingModule().provideUserLogger(component.application) }

    /** Its own IO scope. */
    val playerEventLogger: PlayerEventLogger by lazy { app.di3.LoggingModule().providePlayerEventLogger(userLogger) }

    /** The channel rows the new EPG lists, kept per group (one cache for the part). */
    val channelCache: ChannelCache by lazy { ChannelCache(channelsProvider) }

    /** As di_new AppModule.provideEpgTipsProvider, over the data graph's EPG tip store. */
    val epgTipsProvider by lazy { EpgTipsProviderImpl(data.epgTipsState) }

    /** As app.di3.PlayerModule.provideLiveControl: the programme playing, one for the player and the EPG. */
    val liveProgramState by lazy { data.playerModule.provideLiveControl() }

    /**
     * The live player: as app.di3.PlayerModule.providePlayerEngine over providePlayerDelegate,
     * provideStreamResolver and the details graph's track helper, with one plugin registry for both
     * (as providePluginManager, its settings plugins: the player settings read and set the live stream's).
     */
    val playerEngine: PlayerEngine by lazy {
        // The same plugins object goes into both providePlayerDelegate and providePlayerEngine
        // below, so the plugins registered in this apply block are the ones both of them see.
        val plugins = data.playerModule.providePluginManagerWithConfig().apply {
            // The details part is read once here, and its repository, interactor, track helper and
            // session store all come from that one reference.
            val details = component.detailsGraph
            app.player.di.PlayerSettingsModule().run {
                registerPlugin(provideCurrentPlaybackPlugin(details.currentPlaybackRepository))
                // A new speed manager is built here over the details part's playback session
                // store; only this settings plugin holds it.
                registerPlugin(provideSettingApplierPlugin(details.playerSettingsInteractor, details.trackSelectionHelper, app.player.settings.speed.SettingSpeedManagerImpl(details.playbackSessionStore)))
            }
        }
        // run over playerModule makes the provide* calls below its methods. Because playerEngine
        // is lazy, the codec selector, HTTP data source provider and stream resolver are built
        // only once, together with the engine.
        data.playerModule.run {
            // The details part's trackSelectionHelper is passed to the engine here and to the
            // settings applier plugin above.
            providePlayerEngine(
                providePlayerDelegate(
                    component.application, provideMediaCodecSelector(), HttpDataSourceFactoryProvider(component.application, data.baseOkHttpClient), plugins,
                ),
                provideStreamResolver(RequestExecutor(data.baseOkHttpClient)), component.detailsGraph.trackSelectionHelper, plugins,
            )
        }
    }

    /** What plays, for the controls and the EPG: the live programme state the player keeps. */
    val liveControlHost: LiveControlHost = object : LiveControlHost {
        // liveControlHost is a plain val, built with the graph, but it reads liveProgramState only
        // when a method is called, so the lazy state is created on the first query.
        override fun isChannelPlaying(channelId: String) = liveProgramState.isChannel(channelId)
        // A programme counts only when it is non-null, its channel id equals the one asked for,
        // and the live state calls it current. For example, a programme of channel "a" asked about
        // with "b" gives false, and liveProgramState is not queried.
        override fun isProgramPlaying(channelId: String, program: ProgramUiModel?) =
            program != null && program.additionalInfo.channelId == channelId && liveProgramState.isCurrentProgram(program.id, program.additionalInfo)
        override fun liveProgress() = liveProgramState.getProgressPercent()
        // Progress written here goes into the same liveProgramState that liveProgress reads and
        // that the control glue fragment gets as its progress tracker.
        override fun onProgressChanged(position: Long, duration: Long) = liveProgramState.updateProgress(position, duration)
    }

    /** The backend sends no text for an empty favourites group: the EPG shows its own placeholder. */
    private val userSession = object : UserSession {
        override val emptyFavoritesDescription: String? = null
        // Mutable and shared: one userSession object is passed to both EPGChannelsViewModel and
        // EPGWelviLiaViewModel, so a group set by one is seen by the other. It starts as null for
        // each new graph.
        override var selectedGroupId: String? = null
    }

    fun inject(activity: LivePlaybackActivity) {
        // The main part is read once and used for all five fields.
        val main = component.mainGraph
        activity.navigator = main.livePlaybackNavigator
        activity.languageProvider = data.languageProvider
        activity.authNavigationHolder = main.authNavigationHolder
        activity.tipsDataHolder = main.toastHolder
        activity.configHolder = main.fragmentsCreationDelegate
        // The listener sits on the activity's own supportFragmentManager, so it sees only
        // fragments added there directly. It injects LivePlaybackFragment instances and ignores
        // all others.
        activity.supportFragmentManager.addFragmentOnAttachListener { _, f -> if (f is LivePlaybackFragment) inject(f) }
    }

    /** The live control panel's fields (as di3 PlayerModule.provideLiveControl, di4 AppModule.providePlaybackControls). */
    fun inject(fragment: com.ixdezo.tv.ui.live.control.LiveControlGlueFragment) {
        // The injector's static setters fill the fragment's fields one by one. None of them
        // depends on another, so their order does not matter.
        LiveControlGlueFragmentInjector.setCrashInfoHelper(fragment, component.mainGraph.crashInfoHelper)
        LiveControlGlueFragmentInjector.setFeatureToggleManager(fragment, data.featureToggleManager)
        // The same liveProgramState that liveControlHost reads, so the panel's progress and the
        // EPG's playing marks come from one state.
        LiveControlGlueFragmentInjector.setPlayingProgramProgressTracker(fragment, liveProgramState)
        LiveControlGlueFragmentInjector.setPlaybackControlsHolder(fragment, component.detailsGraph.playbackControlsHolder)
        LiveControlGlueFragmentInjector.setResourceProvider(fragment, data.resourceProvider)
        LiveControlGlueFragmentInjector.setTimeZoneProvider(fragment, data.appModule4.provideFeatureFlags(data.remoteConfig))
    }

    /** The live screen's hot keys (as app.di.HotKeyModule.provideLiveHotKeyInterceptor) and the voting it follows. */
    fun inject(fragment: LivePlaybackFragment) {
        // The interceptor is built from the fragment itself, so each fragment instance gets its
        // own.
        fragment.hotKeyInterceptor = app.di.HotKeyModule().provideLiveHotKeyInterceptor(fragment)
        // A new voting use case is made on each injection over the shared in-memory auth storage
        // and voting manager.
        fragment.observeCurrentVoting = com.ixdezo.tv.ui.voting.ObserveCurrentVotingUseCase(data.authInMemoryStorage, data.votingManager)
        // As di3 PlayerModule.provideDefaultPlaybackSpeedProvider.
        fragment.defaultPlaybackSpeedProvider = app.playback.speed.DecreaseSpeedProvider(data.profileRepository, data.decreaseSpeedFirestoreRepository, data.remoteConfig)
    }

    /** The catfish banners' texts and image (blocked, age 21, the promos and their warnings), from the app's strings. */
    val catfishDataProducer: CatfishDataProducer by lazy { CatfishBannerMapper(data.resourceProvider) }

    /**
     * One name transformer, shared by the promo banner manager and by both catfish use cases
     * below.
     */
    private val catfishNames by lazy { data.dataModule.provideCatfishBannerNameIdTransformer() }
    /**
     * Built over catfishNames, and handed to both the blocked and the promo use case, so both read
     * one banner manager.
     */
    private val catfishRemoteConfig by lazy { app.di3.UiModule().providePromoCatfishBannerManager(data.catfishDataStore, catfishNames) }

    /** As app.di3.DomainModule.provideBlockedCatfishBannerUseCase, over the catfish store's closing times. */
    val blockedCatfishBannerUseCase by lazy {
        // catfishDataProducer is the same lazy instance that LivePlaybackViewModel and the promo
        // banner creator receive.
        BlockedCatfishBannerUseCase(data.profileManager, catfishDataProducer, catfishRemoteConfig, data.featureToggleManager, catfishNames)
    }

    /** As app.di3.DomainModule.providePromoCatfishBannerUseCase, over the backend's promo banners. */
    val promoCatfishBannerUseCase by lazy {
        // The ApiBannerProvider is created here over the network service, and only this use case
        // holds it.
        PromoCatfishBannerUseCase(
            ApiBannerProvider(data.wildfireNetworkService), data.profileManager, catfishRemoteConfig, data.featureToggleManager,
            catfishNames, PromoCatfishBannerCreatorImpl(catfishDataProducer),
        )
    }

    /** The promo strip the live player shows. */
    fun inject(fragment: PromoCatfishFragment) {
        fragment.analyticsManager = data.analyticsManager
        // Each injection builds a new tariff mapper over the resource provider.
        fragment.tvAreaBannerMapper = data.dataModule.provideTariffUiMapper(data.resourceProvider)
    }

    /** The catfish banners the live player shows (age 21, blocked account). */
    fun inject(fragment: AbstractCatfishFragment<*>) {
        // Declared with a star type, so every subtype of AbstractCatfishFragment gets only the
        // analytics manager here.
        fragment.analyticsManager = data.analyticsManager
    }

    fun inject(dialog: SortingDialog) {
        dialog.filtersRepository = data.filtersRepository
    }

    /**
     * Lazy, so every speed test dialog in this graph gets the same navigator.
     */
    val speedTestNavigator: SpeedTestNavigator by lazy { app.di3.NavigationModule().provideDataHolder() }

    /** The speed test dialog, and the measurement screens it shows in its own container. */
    fun inject(dialog: SpeedTestDialog) {
        // The dialog and its check-connection child both get component.connectionManager.
        dialog.speedTestNavigator = speedTestNavigator
        dialog.connectionManager = component.connectionManager
        // The listener sets fields only on SpeedTestCheckConnectionFragment children and ignores
        // any other child.
        dialog.childFragmentManager.addFragmentOnAttachListener { _, child ->
            if (child is SpeedTestCheckConnectionFragment) child.connectionManager = component.connectionManager
        }
    }

    /**
     * Built with the graph, not lazily. The adapter factories, filters, content groups and events
     * mapper below all reuse it.
     */
    private val peltaVioModule = PeltaVioModule()

    /** As app.di2.PeltaVioModule.providePeltaVioEventItemWidget over PeltaVioBinderFactory's binders. */
    private fun peltaVioEventAdapterFactory() = PeltaVioBinderFactory().run {
        // A function, not a lazy value: each call builds a new image loader, new binders and a new
        // widget, so each PeltaVioEventsFragment gets its own adapter factory.
        val imageLoader = peltaVioModule.providePeltaVioImageLoader()
        // One state binder is passed to the sport, grid and no-participants binders, so those
        // three share it.
        val states = createEventStateBinder()
        peltaVioModule.providePeltaVioEventItemWidget(
            createSportBinderAdapter(
                createEmptyItemBinder(), createSportItemBinder(imageLoader, states), createSportGridItemBinder(imageLoader, states),
                createSportNoParticipantsBinder(imageLoader, states), createTitleItemBinder(),
            ),
        )
    }

    /**
     * The sport events screen; its store is the screen's own (its child grids read it through
     * the screen), and its grids are given their fields as they attach.
     */
    fun inject(fragment: PeltaVioFragment) {
        // A new PeltaVioStore on every injection, so a recreated or second sport screen never
        // shares state with an earlier one.
        fragment.peltaVioStateHolder = PeltaVioStore()
        fragment.homeLoaderManager = component.mainGraph.homeLoaderManager
        fragment.homeNavigator = component.mainGraph.homeContentNavigation
        // Children go through injectChild. That function also handles PeltaVioFragment, so a
        // nested sport screen is injected too and registers its own listener.
        fragment.childFragmentManager.addFragmentOnAttachListener { _, child -> injectChild(child) }
    }

    /** Injects the part's screens that have no Hilt base, as their host attaches them; others are left alone. */
    fun injectChild(fragment: Fragment) {
        // The when has no else branch, so a fragment of any other type passes through unchanged.
        // Each branch tests a different class.
        when (fragment) {
            is NewEpgProgramsFragment -> {
                fragment.router = component.mainGraph.livePlaybackNavigator
                fragment.adapterDelegateFactory = ProgramRowActions.Factory()
                // The lambda makes a new EpgProgramWidget each time the factory calls it, and all
                // of them share liveControlHost, so each row can ask whether its programme is
                // playing.
                fragment.adapterFactory = ProgramsAdapter.Factory { EpgProgramWidget(liveControlHost) }
            }
            is EPGDaysProgramFragment -> fragment.adapterFactory = EpgDaysAdapter.Companion.Factory()
            is EPGWelviLiaFragment -> fragment.adapterFactory = EPGContentGroupAdapter.Companion.Factory(ak.ViewModelFactory())
            is EPGChannelsFragment -> {
                fragment.router = component.mainGraph.livePlaybackNavigator
                fragment.adapterCallbackDelegateFactory = AdapterCallbackDelegateImpl.Injection.Factory()
                fragment.adapterFactory = EPGChannelsAdapter.Companion.Factory(ak.createChannelWidget())
            }
            is PeltaVioFragment -> inject(fragment)
            is PeltaVioEventsFragment -> {
                // Calls the function, so each events fragment gets a freshly built adapter
                // factory.
                fragment.adapterFactory = peltaVioEventAdapterFactory()
                fragment.adapterDelegateFactory = peltaVioModule.providePeltaVioEventsWidgetFactory()
                fragment.homeNavigator = component.mainGraph.homeContentNavigation
                // Grid, app grid and linear providers are combined into one provider, built anew
                // for each fragment.
                fragment.recyclerViewCompositeVisibleItemsProvider =
                    app.di3.UiComponent().getLayoutVisibleItemsProvider(GridVisibleItemsProvider(), AppGridVisibleItemsProvider(), LinearVisibleItemsProvider())
            }
            is PeltaVioFiltersFragment -> fragment.adapterFactory = PeltaVioFilterBinderFactory().run {
                // A new filter binder factory and day widget are built for each filters fragment.
                peltaVioModule.providePeltaVioDayWidget(createFilterBinderAdapter(createEmptyFilterItemBinder(), createFilterItemBinder()))
            }
            is PeltaVioWelviLiaFragment -> {
                fragment.homeNavigator = component.mainGraph.homeContentNavigation
                // The content group adapter is built per fragment from a new binder factory, over
                // the shared peltaVioModule.
                fragment.adapter = PeltaVioContentGroupBinderFactory().run {
                    peltaVioModule.provideContentGroupWidget(
                        createContentGroupBinderAdapter(createContentGroupItemBinder(), createEmptyContentGroupItemBinder()),
                    )
                }
            }
            is SpeedTestDialog -> inject(fragment)
        }
    }

    /** As app.peltavio.di.PeltaVioModule.providePeltaVioDataStore: the match centre's stored settings, one store. */
    val peltaVioDataSource: PeltaVioDataSource by lazy { PeltaVioDataStoreImpl(component.application) }

    /** As app.peltavio.di.PeltaVioModule.provideDefaultItemsProviders. */
    val peltaVioPlaceholders by lazy { PeltaVioPlaceholders(data.resourceProvider) }

    /** As app.di2.PeltaVioModule.providePeltaVioEventsGrid. */
    private val peltaVioEventMapper by lazy { peltaVioModule.providePeltaVioEventsGrid(data.resourceProvider) }

    /** The @AssistedFactory of the part's assisted modelClass (the view model takes the sport screen's store), or null. */
    fun assistedFactory(modelClass: Class<*>): Any? {
        // main is read once per call, and the factory objects capture it. data stays a getter, so
        // it is read again when create runs.
        val main = component.mainGraph
        return when (modelClass) {
            // Each call returns a new anonymous factory. No view model exists until create is
            // called with the screen's store.
            PeltaVioViewModel::class.java -> object : PeltaVioViewModel.ViewModelFactory {
                override fun create(stateHolder: PeltaVioStore) = PeltaVioViewModel(
                    data.userTypeProvider, data.authInMemoryStorage, main.userTypeHolder, main.contentAreasSyncUseCase,
                    main.menuNavigationController, stateHolder,
                )
            }
            PeltaVioFiltersViewModel::class.java -> object : PeltaVioFiltersViewModel.Factory {
                override fun create(peltaVioStateHolder: PeltaVioStore) = PeltaVioFiltersViewModel(
                    data.userTypeProvider, data.authInMemoryStorage, main.userTypeHolder, main.contentAreasSyncUseCase,
                    main.menuNavigationController, peltaVioStateHolder,
                )
            }
            PeltaVioEventsViewModel::class.java -> object : PeltaVioEventsViewModel.Factory {
                // The events view model gets the shared placeholders, event mapper and data
                // source, while its pagination use case is rebuilt for each view model from a new
                // PeltaVioEventsModule.
                override fun create(peltaVioStateHolder: PeltaVioStore) = PeltaVioEventsViewModel(
                    peltaVioStateHolder, data.userTypeProvider, data.authInMemoryStorage, main.userTypeHolder,
                    main.contentAreasSyncUseCase, main.menuNavigationController, peltaVioPlaceholders,
                    PeltaVioEventsModule().run {
                        provideEventsPaginationUseCase(
                            data.contentGroupResource, data.contentFetcher, data.contentPreviewMapper, peltaVioEventMapper,
                            peltaVioPlaceholders, provideContentGroupFiltersUiMapper(),
                        )
                    },
                    peltaVioEventMapper, peltaVioDataSource,
                )
            }
            PeltaVioWelviLiaViewModel::class.java -> object : PeltaVioWelviLiaViewModel.ViewModelFactory {
                // Unlike the other sport view models, this one also gets the component's
                // connection manager, the ad banner use case and analytics.
                override fun create(peltaVioStateHolder: PeltaVioStore) = PeltaVioWelviLiaViewModel(
                    component.connectionManager, data.userTypeProvider, data.authInMemoryStorage, main.userTypeHolder,
                    main.contentAreasSyncUseCase, main.menuNavigationController, peltaVioStateHolder,
                    data.contentGroupLiveChannelsUseCase, peltaVioPlaceholders, peltaVioDataSource, data.getAssetAdBannerUseCase,
                    data.analyticsManager,
                )
            }
            else -> null
        }
    }

    /** A new view model of the part's modelClass, or null when modelClass is not one of the part's in the build. */
    fun createViewModel(modelClass: Class<*>, handle: SavedStateHandle): ViewModel? = when (modelClass) {
        // The saved state handle goes straight to the view model. The settings interactor and seek
        // controller are the details part's.
        LivePlaybackFlowViewModel::class.java -> component.detailsGraph.run {
            LivePlaybackFlowViewModel(handle, data.lastPlayOriginHolder, playerSettingsInteractor, data.deepLinkHandleUseCase, seekController)
        }
        com.ixdezo.tv.base.player.control_glue.ControlGlueViewModel::class.java ->
            com.ixdezo.tv.base.player.control_glue.ControlGlueViewModel(data.analyticsManager, data.remoteKeyTracker)
        // Each view model gets a new switcher made by the shared factory over channelsProvider,
        // but every LivePlaybackViewModel of this graph shares the one lazy playerEngine.
        // provideLivePlaybackController is called again for each view model.
        LivePlaybackViewModel::class.java -> LivePlaybackViewModel(
            handle, liveChannelSwitcherFactory.create(channelsProvider), data.playableInfoRepository,
            component.detailsGraph.playbackSessionStore, component.gridGraph.playableInfoMapper, playerEngine,
            blockedCatfishBannerUseCase, catfishDataProducer, data.profileManager,
            data.profileRepository, data.liveModule.provideLivePlaybackController(),
            promoCatfishBannerUseCase, data.analyticsManager, data.orderCallback, data.liveRepository, data.favoriteChannelRepository,
        )
        // Gets the switcher factory itself, not a switcher, and the graph's one channelCache and
        // userSession.
        EPGChannelsViewModel::class.java -> EPGChannelsViewModel(
            data.favoriteChannelRepository, ChannelItemMapper(), liveChannelSwitcherFactory, userSession, epgTipsProvider,
            data.resourceProvider, data.profileManager, data.serverParams, channelCache, data.parentalControlRepository,
            data.authInMemoryStorage, data.contentRepository, component.homeGraph.menuInteractor,
            component.homeGraph.menuStateHandler, CacheTimeProvider(data.remoteConfig), channelsProvider,
        )
        // Gets the same liveControlHost as the programme widgets, so the list and its rows agree
        // on what is playing.
        NewEpgProgramsViewModel::class.java -> NewEpgProgramsViewModel(
            data.liveRepository, ProgramItemMapper(), epgTipsProvider, liveControlHost, data.parentalControlRepository,
            data.authInMemoryStorage, data.contentRepository, component.homeGraph.menuInteractor, component.homeGraph.menuStateHandler,
        )
        // Shares userSession with EPGChannelsViewModel. Like every EPG view model here, it reads
        // the home part's lazy menuInteractor and menuStateHandler, so reading them builds them on
        // first use.
        EPGWelviLiaViewModel::class.java -> EPGWelviLiaViewModel(
            data.contentGroupLiveChannelsUseCase, userSession, data.profileRepository, component.connectionManager, data.parentalControlRepository,
            data.authInMemoryStorage, data.contentRepository, component.homeGraph.menuInteractor, component.homeGraph.menuStateHandler,
        )
        // Takes only the repositories and the home part's menu objects; it needs no saved state
        // handle.
        EPGDaysProgramViewModel::class.java -> EPGDaysProgramViewModel(
            data.parentalControlRepository, data.authInMemoryStorage, data.contentRepository, component.homeGraph.menuInteractor,
            component.homeGraph.menuStateHandler,
        )
        // Takes the saved state handle, as LivePlaybackFlowViewModel and LivePlaybackViewModel do,
        // together with the same repositories and menu objects as the EPG grid view models.
        ProgramDetailsViewModel::class.java -> ProgramDetailsViewModel(
            handle, data.resourceProvider, data.liveRepository, data.parentalControlRepository, data.authInMemoryStorage,
            data.contentRepository, component.homeGraph.menuInteractor, component.homeGraph.menuStateHandler,
        )
        else -> null
    }
}
