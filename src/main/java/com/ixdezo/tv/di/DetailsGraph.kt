package com.ixdezo.tv.di

import app.di3.AdModule
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ixdezo.tv.ui.details.assetDetails.util.TrailerLastLocationActionManager
import com.ixdezo.tv.ui.details.assetDetails.util.TrailerLastLocationStore
import com.ixdezo.tv.ui.vod.auto_play_next_movie.manager.AutoPlayNextMovieTimeManager
import resources.ResourceProvider
import app.player.series.PlaybackDataHolder
import com.ixdezo.tv.base.player.ControlGlueTimerManager
import com.ixdezo.tv.ui.vod.control.VideoPlaybackControlGlueViewModel
import com.ixdezo.tv.base.player.playback.AbstractPlaybackFragment
import com.ixdezo.tv.ui.vod.VodPlaybackActivity
import com.ixdezo.tv.ui.vod.VodPlaybackFragment
import com.ixdezo.tv.ui.vod.control.NextEpisodeViewDelegate
import com.ixdezo.tv.ui.vod.control.VideoPlaybackControlGlueFragment
import image.loader.EventPagingHolder
import tv.oneplusone.core.ui.tv.domain.interceptors.HotKeyInterceptor
import userdefaults.UserDefaultsStorage
import app.playback.AudioTrackProvider
import app.playback.TrackSelectionHelper
import app.player.settings.interactor.PlayerSettingsInteractor
import app.player.settings.repository.CurrentPlaybackRepository
import app.player.settings.repository.PlaybackSettingsRepository
import app.player.settings.speed.SettingSpeedManagerImpl
import app.player.settings.usecase.AudioTrackUseCase
import app.player.settings.usecase.PlaybackSpeedUseCase
import app.player.settings.usecase.QualityUseCase
import app.player.settings.usecase.SubtitleUseCase
import app.player.speed.PlaybackSpeedValuesProvider
import com.ixdezo.tv.player.settings.SettingApplierPlugin
import com.ixdezo.tv.ui.player_additional_content.vod.VodPlayerContentViewModel
import com.ixdezo.tv.ui.player_additional_content.vod.VodPlayerContentFragment
import com.ixdezo.tv.ui.vod.VodViewModel
import com.ixdezo.tv.ui.vod.VodPlaybackVideoViewModel
import tv.oneplusone.player.ui.tv.domain.model.PlaybackData
import recommendation.api.TvChannelRecommendContentApi
import com.brimetec.domain.network.api.SessionContentGroupApi
import com.brimetec.domain.repository.content_group.remote.RemoteContentGroupRepository
import com.ixdezo.tv.ui.recommendations.RecommendationsManager
import com.ixdezo.tv.ui.recommendations.UpdateRecommendationsUseCase
import com.ixdezo.tv.ui.settings.preferences.player.PlayerDebugViewDebugViewDataStoreImpl
import mm.CGMapper
import tv.oneplusone.player.ui.tv.settings.ui.columns.type.SettingTypeColumnViewModel
import tv.oneplusone.player.ui.tv.settings.ui.columns.type.SettingTypeColumnFragment
import tv.oneplusone.player.ui.tv.settings.ui.columns.value.SettingValueColumnViewModel
import tv.oneplusone.player.ui.tv.settings.ui.columns.value.SettingValueColumnFragment
import tv.oneplusone.player.ui.tv.settings.ui.model.GeneralStateHolder
import app.settings.ui.SettingsPagerFragment
import app.player.di.PlayerSettingsModule
import androidx.fragment.app.Fragment
import tv.oneplusone.player.ui.tv.settings.data.PlayerSettingsInteractorImpl
import tv.oneplusone.player.ui.tv.settings.data.respository.CurrentPlaybackInMemoryDataSource
import tv.oneplusone.player.ui.tv.settings.data.respository.CurrentPlaybackInMemoryRepository

/**
 * The asset details and VOD playback part of the application component: the part's shared
 * objects, built once, on first use, through the app's modules, and its screens' inject(x)
 * functions and view models. AppComponent delegates
 * the part's *Injector interfaces here.
 */
class DetailsGraph(private val component: AppComponent) {
    private val ui = app.di3.UiModule()

    /** One manager for the playback screen and its overlay. */
    val autoPlayNextMovieTimeManager: AutoPlayNextMovieTimeManager by lazy { ui.provideAutoPlayNextMovieTimeManager() }

    /** The trailer ids whose last location is asked for. */
    internal val trailerLastLocationActionManager: TrailerLastLocationActionManager by lazy { ui.provideTrailerLocationManager() }

    /** Trailer positions kept while the app runs. */
    internal val trailerLastLocationStore: TrailerLastLocationStore by lazy { ui.provideAssetDetailsUtil() }

    /** The playing VOD's playback data, shared by the playback screen and its controls. */
    val playbackDataHolder: PlaybackDataHolder by lazy { ui.provideWidgetHelper() }

    /** When the playback controls hide. */
    val controlGlueTimerManager: ControlGlueTimerManager by lazy { ui.provideControlGlueTimerManager() }

    /** As di4 AppModule.provideResourcesProvider. */
    val resourceProvider: ResourceProvider by lazy { component.data.appModule4.provideResourcesProvider(component.application) }

    private val data get() = component.data
    private val main get() = component.mainGraph

    /** As di3 PlayerModule's settings preference: the player's user defaults, one for every player screen. */
    val userDefaultsStorage: UserDefaultsStorage by lazy { UserDefaultsStorage() }

    /**
     * As di3 PlayerModule.providePlaybackSessionStore over provideDefaultPlaybackSpeedProvider: the one
     * playback session of the players and the grid's previews.
     */
    val playbackSessionStore: app.player.session.PlaybackSessionStore by lazy {
        data.playerModule.run {
            providePlaybackSessionStore(
                provideDefaultPlaybackSpeedProvider(data.profileRepository, data.decreaseSpeedFirestoreRepository, data.remoteConfig),
                playbackSettingsRepository, resourceProvider,
            )
        }
    }

    /** As PlayerSettingsModule.provideCurrentPlaybackSettingsRepository: the settings chosen in the player, kept in its DataStore file. */
    val playbackSettingsRepository: PlaybackSettingsRepository by lazy {
        PlayerSettingsModule().run { provideCurrentPlaybackSettingsRepository(provideCurrentPlaybackSettingsDataSource(component.application)) }
    }

    /** As PlayerSettingsModule.provideCurrentPlayableRepository over provideInMemoryDataSource: what plays now. */
    val currentPlaybackRepository: CurrentPlaybackRepository by lazy {
        CurrentPlaybackInMemoryRepository(CurrentPlaybackInMemoryDataSource())
    }

    /** As di3 PlayerModule.provideTrackSelectorHelper over provideSubtitleTrackSelectorHelper. */
    val trackSelectionHelper: TrackSelectionHelper by lazy {
        data.playerModule.run { provideTrackSelectorHelper(component.application, provideSubtitleTrackSelectorHelper()) }
    }

    /** As PlayerSettingsModule.provideSettingsInteractor over its use case providers: the players' settings menu. */
    val playerSettingsInteractor: PlayerSettingsInteractor by lazy {
        PlayerSettingsInteractorImpl(
            currentPlaybackRepository, playbackSettingsRepository,
            AudioTrackUseCase(AudioTrackProvider(), userDefaultsStorage, playbackSessionStore, currentPlaybackRepository),
            PlaybackSpeedUseCase(PlaybackSpeedValuesProvider(), data.resourceProvider, playbackSessionStore, data.liveRepository),
            QualityUseCase(trackSelectionHelper), SubtitleUseCase(trackSelectionHelper, data.resourceProvider),
        )
    }

    /** As PlayerSettingsModule.provideSettingApplierPlugin over provideSettingSpeedManager. */
    val settingApplierPlugin by lazy {
        SettingApplierPlugin(playerSettingsInteractor, trackSelectionHelper, SettingSpeedManagerImpl(playbackSessionStore))
    }

    /** As AdModule.provideVastConfigManager: the VAST configuration of the live channel on now. */
    val vastConfigProvider by lazy { AdModule().provideVastConfigManager(data.loginRepository, data.profileManager, data.liveRepository, data.remoteConfig) }

    /** As AdModule.provideGalveZoHolder over provideGalveZoManager and its parts: a player screen's ad flow. */
    fun galveZoObserver() = AdModule().run {
        provideGalveZoHolder(provideGalveZoManager(
            vastConfigProvider, provideGalveZoController(component.application, trackSelectionHelper), provideEventLogger(data.elasticSearchHelper),
            trackSelectionHelper, provideAdPreloadController(component.application), provideMidRollUrlProvider(data.playableInfoRepository),
        ))
    }

    /** One seek for the players and their controls. */
    val seekController by lazy { ui.provideSeekIncrementalStepManager(ui.provideSeekIncrementalStepProvider()) }

    /** As TvServicesModule.provideLastLocationHandler. */
    val lastLocationHandler by lazy {
        data.tvServices.provideLastLocationHandler(
            app.di3.AccountComponent().provideLocationStore(data.wildfireNetworkService, ui.provideUserSessionState(data.loginRepository, data.profileRepository, data.featureToggleManager)),
            seekController, playerSettingsInteractor,
        )
    }

    /** As di4 AppModule.bindPlayerDebugPreferences: the player debug switches. */
    val playerDebugViewPreferences by lazy { data.appModule4.bindPlayerDebugPreferences(PlayerDebugViewDebugViewDataStoreImpl(component.application)) }

    /** As di4 AppModule.providePlaybackControls over provideLiveUiControlsHelper. */
    val playbackControlsHolder by lazy {
        data.appModule4.run {
            providePlaybackControls(controlGlueTimerManager, seekController, playbackDataHolder, provideLiveUiControlsHelper(playbackSessionStore))
        }
    }

    /** As TvServicesModule.providePlayerInfoMapper over DataModule.provideConfigHelper. */
    val playerOverlayController by lazy { data.tvServices.providePlayerInfoMapper(data.dataModule.provideConfigHelper()) }

    /** As DataModule.provideRatingHelper over provideRatingMarshal and di4 AppModule.provideFeatureFlags. */
    val detailsInfoFormatter by lazy {
        data.dataModule.provideRatingHelper(data.dataModule.provideRatingMarshal(), component.application, data.appModule4.provideFeatureFlags(data.remoteConfig))
    }

    /** As di3 PlayerModule.provideMetadataProvider over provideRemotePlayerEngineConfig. */
    val playerMetadataProvider by lazy {
        data.playerModule.run {
            provideMetadataProvider(data.profileManager, data.localStorage, component.connectionManager, userDefaultsStorage,
                provideRemotePlayerEngineConfig(data.remoteConfig))
        }
    }

    /**
     * The launcher's recommendation rows, refreshed after a VOD plays, as the use case's constructor takes them
     * (di_new AppModule.provideRecommendationsManager over provideRecommendContentApi's API 26+ branch, whose
     * channel API the build has as TvChannelRecommendContentApi; RepositoryModule.remoteContentGroupRepository).
     */
    val updateRecommendationsUseCase by lazy {
        val context = component.application
        UpdateRecommendationsUseCase(
            RecommendationsManager(TvChannelRecommendContentApi(context), context.resources),
            RemoteContentGroupRepository(SessionContentGroupApi(data.wfSession)), CGMapper(), data.sharedPreferences, data.loginRepository,
        )
    }

    /** The fields every playback screen's base (AbstractPlaybackFragment) is given. */
    fun injectPlayback(fragment: AbstractPlaybackFragment<*, *>) {
        fragment.analyticsManager = data.analyticsManager
        fragment.appFragmentsCreationDelegate = main.fragmentsCreationDelegate
        fragment.controlGlueTimerManager = controlGlueTimerManager
        fragment.exoPlayerController = EventPagingHolder
        fragment.featureProvider = data.featureToggleManager
        fragment.menuNavigationController = main.menuNavigationController
        fragment.playerDebugCollector = component.playerAnalyticsListener
        fragment.playerEventLogger = component.liveGraph.playerEventLogger
        /** As di3 PlayerModule.provideSettingsRepository. */
        fragment.playerInfoMapper = data.playerModule.provideSettingsRepository(userDefaultsStorage)
        fragment.playerInfoViewRenderer = playerOverlayController
        /** As di3 PlayerModule.providePluginManagerWithConfig: the player factory's config, set up at start. */
        fragment.pluginManager = data.playerModule.providePluginManagerWithConfig().apply {
            /** As di3 PlayerModule.providePluginManager's settings plugins. */
            registerPlugin(PlayerSettingsModule().provideCurrentPlaybackPlugin(currentPlaybackRepository))
            registerPlugin(settingApplierPlugin)
        }
        /** As di3 PlayerModule.providePlayerEngine over providePlayerDelegate and provideStreamResolver. */
        fragment.playerEngine = data.playerModule.run {
            providePlayerEngine(
                providePlayerDelegate(
                    component.application, provideMediaCodecSelector(),
                    app.player2.HttpDataSourceFactoryProvider(component.application, data.baseOkHttpClient), fragment.pluginManager,
                ),
                provideStreamResolver(executor.RequestExecutor(data.baseOkHttpClient)), trackSelectionHelper, fragment.pluginManager,
            )
        }
        /** As TvServicesModule.provideSubtitleViewMargin. */
        fragment.subtitleViewDecorator = data.tvServices.run { provideSubtitleViewMargin(provideSubtitleViewMarginCalculator()) }
        fragment.tipsDataHolder = main.toastHolder
        fragment.playerInfoCache = userDefaultsStorage
        fragment.sessionStore = playbackSessionStore
        fragment.settingApplierPlugin = settingApplierPlugin
        fragment.galveZoObserver = galveZoObserver()
        /** As di3 PlayerModule.provideMediaSettingsStore. */
        fragment.metadataFactory = data.playerModule.provideMediaSettingsStore()
        fragment.playerMetadataProvider = playerMetadataProvider
    }

    /**
     * HotKeyModule's interceptor needs a HotKeyEventListener fragment, which the VOD screen is not:
     * it reads its keys itself, so no hot key is taken from it.
     */
    private val vodHotKeys = HotKeyInterceptor { false }

    fun inject(fragment: VodPlaybackFragment) {
        injectPlayback(fragment)
        fragment.navigator = main.vodPlaybackNavigator
        fragment.configProvider = data.resourceProvider
        fragment.nextEpisodeViewDelegate = NextEpisodeViewDelegate()
        fragment.keyInterceptor = vodHotKeys
        fragment.hotKeyInterceptor = vodHotKeys
        fragment.autoPlayNextMovieTimeManager = autoPlayNextMovieTimeManager
        /** As TvServicesModule.provideErrorHandler. */
        fragment.errorHandler = data.tvServices.provideErrorHandler()
    }

    fun inject(fragment: VideoPlaybackControlGlueFragment) {
        fragment.assetMarshal = detailsInfoFormatter
        fragment.provideAbstractControlGlueInjection = playbackControlsHolder
    }

    /** The VOD player's seasons and episodes panel, on the grid part's widgets. */
    fun inject(fragment: VodPlayerContentFragment) {
        val grid = component.gridGraph
        fragment.gridRowWidgetFactory = grid.gridRowWidgetFactory
        fragment.widgetDelegate = grid.widgetDelegate
        fragment.gridBinderList = grid.gridBinderList
        fragment.gridAdapterFactory = grid.gridAdapterFactory
        fragment.animationPreferences = data.animationSettingPreferences
        fragment.contentGroupItemWidget = grid.contentGroupItemWidget
        fragment.gridItemInfoLayoutManager = grid.gridItemInfoLayoutManager
        fragment.controlGlueTimerManager = controlGlueTimerManager
        /** As TvServicesModule.provideErrorHandler. */
        fragment.errorHandler = data.tvServices.provideErrorHandler()
        fragment.seasonsItemWidget = grid.seasonsItemWidget
        fragment.episodeItemWidget = grid.episodeItemWidget
    }

    fun inject(activity: VodPlaybackActivity) {
        activity.vodPlaybackNavigator = main.vodPlaybackNavigator
        activity.languageProvider = data.languageProvider
        activity.tipsDataHolder = main.toastHolder
        activity.appFragmentsCreationDelegate = main.fragmentsCreationDelegate
        activity.stateChecker = playbackDataHolder
    }

    /** A new view model of the part's modelClass, or null when modelClass is not one of the part's in the build. */
    fun createViewModel(modelClass: Class<*>, handle: SavedStateHandle): ViewModel? = when (modelClass) {
        VideoPlaybackControlGlueViewModel::class.java -> VideoPlaybackControlGlueViewModel(
            handle, component.data.analyticsManager, component.data.remoteKeyTracker, playbackDataHolder, controlGlueTimerManager,
        )
        /** As UiModule.provideGridUtil and the home loader: the details' trailer state, the home screen's loader. */
        com.ixdezo.tv.ui.details.assetDetails.more_info.AssetMoreInfoViewModel::class.java ->
            com.ixdezo.tv.ui.details.assetDetails.more_info.AssetMoreInfoViewModel(handle, component.gridGraph.trailerStateHolder, main.homeLoaderManager)
        VodViewModel::class.java -> VodViewModel(playerSettingsInteractor, data.deepLinkHandleUseCase, seekController)
        VodPlayerContentViewModel::class.java -> VodPlayerContentViewModel(
            data.userTypeProvider, data.authInMemoryStorage, main.userTypeHolder, main.contentAreasSyncUseCase,
            main.menuNavigationController, component.gridGraph.gridAdapterFocusPositionHolder, component.gridGraph.gridItemMapper,
        )
        VodPlaybackVideoViewModel::class.java -> VodPlaybackVideoViewModel(
            // The details hand the asset to play on through the holder, and the router starts the player with empty data.
            handle.apply { if (get<PlaybackData>("key_pb_data")?.id.isNullOrEmpty()) set("key_pb_data", playbackDataHolder.playbackDataFlow.value) }, data.analyticsTracker, data.productRepository, playbackSessionStore, data.playableInfoRepository,
            data.assetRepository, lastLocationHandler, data.orderCallback, component.paymentGraph.balanceUseCase, data.analyticsManager,
            data.remoteKeyTracker, data.featureToggleManager, data.userTypeProvider, data.resourceProvider, data.assetSourceRepository,
            data.contentRepository, updateRecommendationsUseCase, data.authInMemoryStorage, main.userTypeHolder,
            main.contentAreasSyncUseCase, main.menuNavigationController, component.connectionManager, playerDebugViewPreferences,
        )
        else -> null
    }

    /** As PlayerSettingsModule.provideSettingsAdapter over its type and value item binders: the player settings' rows. */
    val settingsWidget by lazy {
        PlayerSettingsModule().run { provideSettingsAdapter(provideSettingsTypeItemBinder(), provideSettingsValueItemBinder()) }
    }

    /** As PlayerSettingsModule.provideResourceTextProvider: the player settings' rows from the playable's options. */
    val settingsPreviewBuilder by lazy { PlayerSettingsModule().provideResourceTextProvider(data.resourceProvider) }

    /** The player settings' pager (a general state of its own, shared by its columns) and columns (their rows). */
    fun injectPlayerSettings(fragment: Fragment) {
        when (fragment) {
            is SettingsPagerFragment -> {
                fragment.holder = GeneralStateHolder()
                fragment.animationSettingPreferences = data.animationSettingPreferences
            }
            is SettingTypeColumnFragment -> fragment.settingsWidget = settingsWidget
            is SettingValueColumnFragment -> fragment.settingsWidget = settingsWidget
        }
    }

    /** The @AssistedFactory of the player settings columns' view models (each takes its pager's general state), or null. */
    fun assistedFactory(modelClass: Class<*>): Any? = when (modelClass) {
        SettingTypeColumnViewModel::class.java ->
            object : SettingTypeColumnViewModel.Factory {
                override fun create(generalStateHolder: GeneralStateHolder) =
                    SettingTypeColumnViewModel(playerSettingsInteractor, settingsPreviewBuilder, generalStateHolder)
            }
        SettingValueColumnViewModel::class.java ->
            object : SettingValueColumnViewModel.Factory {
                override fun create(generalStateHolder: GeneralStateHolder) =
                    SettingValueColumnViewModel(playerSettingsInteractor, settingsPreviewBuilder, generalStateHolder)
            }
        else -> null
    }
}
