/*
 * Builds the app's services and hands each one out under the type its consumers ask for, with
 * every method taking its collaborators as parameters and returning one new object. Construction
 * follows a chain matched by parameter type: the Firebase AnalyticsTracker feeds
 * PromoPaymentTracker, both feed AnalyticsEventTracker, that tracker feeds the start-page,
 * animation and auto-play preferences, those feed UpdateAllFirebaseUserPropertiesUseCase, and
 * ObserveAuthStateChange takes that. So a provider can run only after its inputs exist. Storage
 * comes from PreferencesProvider's SharedPreferences, the files user_prefs and prefKeyUser, three
 * on-disk Room databases and one in-memory one.
 */
package app.di4

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.room.Room
import app.analytics.DebugOverrides
import app.analytics.FirebaseAnalyticsTracker
import app.analytics.FirebasePropertiesLogger
import app.analytics.LastPlayOriginHolder
import app.analytics.device.DeviceInfoMapper
import app.analytics.device.DeviceInfoReporter
import monitor.InternetConnectionMonitor
import api.ClientConfig
import com.brimetec.domain.contentarea.ContentAreaTvRepository
import app.core.IoDispatcherProvider
import app.core.rx.DisposableContainer
import app.device.DeviceRamProvider
import app.device.DeviceRamProviderImpl
import app.di.HomeDependencies
import com.ixdezo.android.data.network.elasticsearch.ElasticSearchHelper
import app.error.ToastErrorHandler
import app.freeaccess.FeatureToggleManager
import app.freeaccess.FreeAccessManager
import app.grid.widget.FilterFocusWidget
import app.grid.widget.FilterPositionWidget
import app.grid.widget.GridRowWidget
import app.grid.widget.PlainCompositeWidget
import app.grid.widget.PromozoneWidget
import app.grid.widget.TvAreaBannerWidget
import app.grid.widget.BlankRowCompositeWidget
import app.grid.widget.ContentGroupCompositeWidget
import imageurl.ImageUrlResolver
import app.injection.PreferencesProvider
import app.language.LanguageHelper
import app.language.LanguageProvider
import app.language.LanguageProviderImpl
import app.language.contract.LanguageSource
import livecontrols.LiveUiControlsHelper
import app.payment.promo.PromoPaymentTracker
import app.payment.promo.SucceedPurchaseAnalyticsManager
import tv.oneplusone.player.core.helpers.audiofocus.AudioFocusManager
import controller.ExoPlayerController
import app.player.seek.SeekController
import app.player.series.PlaybackDataHolder
import app.player.session.PlaybackSessionStore
import app.player.source.PlayableInfoMapper
import promo.PromoOrderIdProvider
import app.promo.fragment.PromocodeFragmentFactory
import com.ixdezo.config.firebase.RemoteConfigFacade
import app.remoteconfig.ElasticRemoteConfigLogger
import app.settings.GeneralPrefs
import app.settings.LivePrefs
import settings.PromoBannerPreferences
import app.settings.SettingsReader
import app.settings.animation.AnimationSettingsPreferences
import app.settings.preferences.SettingsPreferences
import app.sound.TokenConfig
import app.sound.TokenStore
import app.storage.GeneralPrefsImpl
import app.storage.LanguagePreferencesProvider
import app.storage.LivePrefsImpl
import app.storage.UserPrefsImpl
import app.storage.helper.SharedPreferencesHelper
import app.storage.preferences.AppPreferenceStore
import config.timezone.TimeZoneProvider
import config.timezone.RemoteConfigTimeZoneProvider
import app.tracing.FlowTracingGate
import app.tv.grid.GridRowController
import app.tv.grid.helper.GridLastZappedAreaIdHelper
import app.tv.widget.EventItemWidget
import widget.DelegatingWidget
import billing.promo.ThankYouPageMapper
import com.commonWildfire.dto.assets.mapper.ImagePoolMapper
import com.brimetec.data.network.interceptor.WFHeadersProvider
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfoManager
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerParams
import com.brimetec.domain.network.model.wildfire.types.Configuration
import com.google.android.gms.common.util.ArrayUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.selletix.popcornsdk.internetconnection.core.manager.InternetConnectionMonitorImpl
import com.ixdezo.android.data.storage.db.asset.AssetsDb
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.analytics.AnalyticsPropertiesManager
import com.ixdezo.tv.analytics.AnalyticsTracker
import com.ixdezo.tv.analytics.TvDeviceClassifier
import com.ixdezo.tv.analytics.VideoCodecProfiles
import com.ixdezo.tv.analytics.firebase.listener.AnalyticsNavigationEventListener
import com.ixdezo.tv.base.crashhelper.CrashInfoHelper
import com.ixdezo.tv.base.player.ControlGlueTimerManager
import com.ixdezo.tv.cache.SwitchProfileListener
import com.ixdezo.tv.domain.experiment.decrease_speed.DecreaseSpeedExperimentUseCase
import com.ixdezo.tv.navigation.main.home.HomeContentNavigation
import com.ixdezo.tv.ui.live.epg.tips.EpgTipsPreferences
import com.ixdezo.tv.ui.live.epg.tips.EpgTipsState
import com.ixdezo.tv.ui.main.grid.util.GridItemInfoLayoutManager
import com.ixdezo.tv.ui.main.grid.util.PlayStreamStateHolder
import com.ixdezo.tv.ui.main.home.PinnedMenuListener
import com.ixdezo.tv.ui.main.image_helper.PromozoneManager
import com.ixdezo.tv.ui.promocode.PromocodeActivity
import com.ixdezo.tv.ui.settings.preferences.age_verification.AgeVerificationPreference
import com.ixdezo.tv.ui.settings.preferences.animation.AnimationSettingPreferencesImpl
import com.ixdezo.tv.ui.settings.preferences.player.PlayerDebugViewDebugViewDataStoreImpl
import com.ixdezo.tv.ui.settings.preferences.player.PlayerDebugViewPreferences
import com.ixdezo.tv.ui.settings.preferences.startpage.StartPagePreferences
import com.ixdezo.tv.ui.settings.preferences.trailer.AutoPlayTrailerPreferences
import com.ixdezo.tv.ui.vod.control.VodControl
import com.ixdezo.tv.usecase.ObserveAuthStateChange
import com.ixdezo.tv.usecase.UpdateAllFirebaseUserPropertiesUseCase
import com.ixdezo.tv.util.ImageUrlResolverImpl
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.connection.ConnectionManager
import com.ixdezo.tv.util.manager.loader.Loader
import com.ixdezo.tv.util.manufacture.DeviceManufacturer
import com.brimetec.data.content.local.ContentAreaDB
import com.brimetec.data.local.ProfileManager
import com.brimetec.data.local.PromoBannerPrefs
import com.brimetec.data.local.UserPrefsDecorator
import com.brimetec.data.provider.superpower.SuperpowerDayProvider
import com.brimetec.data.provider.superpower.SuperpowerSharedPreferencesProvider
import com.brimetec.data.search.local.SearchTvHistoryDB
import dispatch.LostInternetConnectionTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import payment.PaymentLabelMapper
import playback.speed.NormalSpeedChecker
import recommendation.RecommendationContentLoader
import recommendation.api.LegacyRecommendContentApi
import recommendation.api.RecommendContentApi
import recommendation.api.TvChannelRecommendContentApi
import resources.ResourceProvider
import securitymode.label.SecurityModeLabelMapper
import tv.analytics.keys.NavigationHistory
import tv.analytics.keys.RemoteKeyTracker
import tv.network.client.CertificateConcatHelper
import tv.network.client.SslContextConfigurator
import tv.oneplusone.ui.menu.data.db.MenuDB
import com.brimetec.domain.auth.AuthInMemoryStorage
import user.session.SessionManager
import navigation.MainNavigator
import player.controls.PlaybackControlsHolder
import java.security.cert.X509Certificate

/**
 * Keeps no fields, so nothing is cached here: each provider call runs its constructor again, and
 * whether consumers share one instance depends on how often the caller invokes each method.
 */
class AppModule {

    /**
     * Builds the free-access manager and hands it out as the FeatureToggleManager type; it reads
     * the same RemoteConfigFacade type that provideRemoteConfigWrapper and provideFeatureFlags
     * take.
     */
    fun provideSessionRepository(
        prefs: SharedPreferences,
        api: ClientConfig,
        profileManager: ProfileManager,
        remoteConfig: RemoteConfigFacade
    ): FeatureToggleManager =
        FreeAccessManager(prefs, api, profileManager, remoteConfig)

    /**
     * Wraps the VideoCodecProfiles object from provideAnalyticsProperties; the mapper it returns
     * is the second argument of provideHdrUserPropertiesUseCase.
     */
    fun provideCodecHdrMapper(
        codecInfoProvider: VideoCodecProfiles
    ): DeviceInfoMapper = DeviceInfoMapper(codecInfoProvider)

    /**
     * Pairs the event tracker with the codec mapper; the reporter is the last argument of
     * provideObserveAuthStateChange, so it needs the whole analytics chain built first.
     */
    fun provideHdrUserPropertiesUseCase(
        analyticsManager: AnalyticsEventTracker,
        hdrUserPropertiesMapper: DeviceInfoMapper
    ): DeviceInfoReporter = DeviceInfoReporter(analyticsManager, hdrUserPropertiesMapper)

    fun provideImageUrlResolver(): ImageUrlResolver =
        ImageUrlResolverImpl()

    /**
     * Builds the connection monitor from the context and the lost-connection tracker, and exposes
     * the library implementation under the app's InternetConnectionMonitor type.
     */
    fun provideInternetConnectionMonitor(
        context: Context,
        incidentTracker: LostInternetConnectionTracker
    ): InternetConnectionMonitor = InternetConnectionMonitorImpl(context, incidentTracker)

    /**
     * getPreferences() may return null; the safe call then skips the wrapping and the trailing !!
     * throws NullPointerException, so a missing language preference source fails here at
     * construction rather than later in a consumer.
     */
    fun provideLanguageProvider(context: Context): LanguageProvider {
        return LanguagePreferencesProvider(context).getPreferences()
            ?.let(::LanguageProviderImpl)!!
    }

    fun provideLivePrefs(sharedPreferences: SharedPreferences): LivePrefs =
        LivePrefsImpl(sharedPreferences)

    /**
     * The returned LiveUiControlsHelper is the one providePlaybackControls takes as its last argument
     * when the calls are wired together.
     */
    fun provideLiveUiControlsHelper(
        playbackSessionStore: PlaybackSessionStore
    ): LiveUiControlsHelper = NormalSpeedChecker(playbackSessionStore)

    /**
     * Combines the settings reader with the live preferences into the SessionManager that both
     * provideObserveAuthStateChange and provideProfileSessionHelper take.
     */
    fun provideLocalCache(userPrefs: SettingsReader, livePrefs: LivePrefs): SessionManager =
        SessionManager(userPrefs, livePrefs)

    fun provideDeviceManufacturer(context: Context): DeviceManufacturer =
        DeviceManufacturer(context)

    /**
     * Opens menu.db; with destructive fallback, a schema version change that has no matching
     * migration drops and recreates the tables, so stored menu rows are lost instead of the open
     * failing. Each call builds a separate database object over the same file.
     */
    fun provideMenuDatabase(context: Context): MenuDB =
        Room.databaseBuilder(context, MenuDB::class.java, "menu.db").fallbackToDestructiveMigration().build()

    /**
     * TokenStore is built around the TokenConfig that provideSoundBeep creates from the context.
     */
    fun provideSoundBeepPlayer(soundBeep: TokenConfig): TokenStore = TokenStore(soundBeep)

    /**
     * Casting to the non-null NotificationManager type throws if getSystemService returns null, so
     * a missing service shows up at construction. The result feeds the legacy branch of
     * provideNotificationApi.
     */
    fun provideNotificationManager(context: Context): NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Passes all seven collaborators straight through in parameter order; the scope has the type
     * provideCoroutineScope returns, whose supervisor job keeps one failed child from cancelling
     * the rest.
     */
    fun provideObserveAuthStateChange(
        authStorage: AuthInMemoryStorage,
        epgTipsStorage: EpgTipsState,
        localCache: SessionManager,
        coroutineScope: CoroutineScope,
        updateAllFirebaseUserPropertiesUseCase: UpdateAllFirebaseUserPropertiesUseCase,
        decreaseSpeedExperimentUseCase: DecreaseSpeedExperimentUseCase,
        hdrUserPropertiesUseCase: DeviceInfoReporter
    ): ObserveAuthStateChange = ObserveAuthStateChange(
        authStorage,
        epgTipsStorage,
        localCache,
        coroutineScope,
        updateAllFirebaseUserPropertiesUseCase,
        decreaseSpeedExperimentUseCase,
        hdrUserPropertiesUseCase
    )

    fun provideAppContextHelper(applicationContext: Context): PaymentLabelMapper =
        PaymentLabelMapper(applicationContext)

    /**
     * Bundles the three per-setting preference objects into one SettingsPreferences; each of them
     * is built below from an AppPreferenceStore, a ResourceProvider and the event tracker.
     */
    fun provideSettingsPreferences(
        startPagePreferences: StartPagePreferences,
        autoPlayTrailerPreferences: AutoPlayTrailerPreferences,
        animationSettingPreferences: AnimationSettingsPreferences
    ): SettingsPreferences =
        SettingsPreferences(startPagePreferences, autoPlayTrailerPreferences, animationSettingPreferences)

    fun provideProfileManager(context: Context): ProfileManager =
        ProfileManager(context)

    /**
     * Reads the preference file named prefKeyUser, which is separate from the user_prefs file
     * behind provideUserPrefs, so values written through one are not seen through the other.
     */
    fun providePromoBannerPrefs(context: Context): PromoBannerPreferences =
        PromoBannerPrefs(SharedPreferencesHelper.getSharedPreferences(context, "prefKeyUser"))

    fun providePromocodeHandler(): PromocodeActivity.FragmentFactory =
        PromocodeFragmentFactory()

    /**
     * Positional arguments follow PlaybackControlsHolder's constructor order: timer manager, seek
     * controller, data holder, then the LiveUiControlsHelper.
     */
    fun providePlaybackControls(
        controlGlueTimerManager: ControlGlueTimerManager,
        seekBarManager: SeekController,
        vodPlayerInfoHolder: PlaybackDataHolder,
        liveUIControlsHelperContract: LiveUiControlsHelper
    ): PlaybackControlsHolder = PlaybackControlsHolder(
        controlGlueTimerManager,
        seekBarManager,
        vodPlayerInfoHolder,
        liveUIControlsHelperContract
    )

    /**
     * Uses named arguments, so the order of the HomeDependencies constructor does not matter here,
     * unlike in providePlaybackControls. The contentAreaRepository parameter is stored as
     * contentAreaTvRepository. A new HomeDependencies field also needs a new parameter here.
     */
    fun provideGridPresenter(
        gridLastZappedAreaIdHelper: GridLastZappedAreaIdHelper,
        gridItemInfoLayoutManager: GridItemInfoLayoutManager,
        animationSettingPreferences: AnimationSettingsPreferences,
        contentAreaRepository: ContentAreaTvRepository,
        homeLoaderManager: Loader,
        promozoneManager: PromozoneManager,
        homeNavigator: HomeContentNavigation,
        mainNavigator: MainNavigator,
        gridAdapterFactory: GridRowController.Companion.Factory,
        gridRowWidgetFactory: GridRowWidget.Companion.Factory,
        pinnedMenuListener: PinnedMenuListener,
        errorHandler: ToastErrorHandler,
        analyticsNavigationEventListener: AnalyticsNavigationEventListener,
        promoOrderIdProvider: PromoOrderIdProvider,
        promoThankYouPageDataManager: ThankYouPageMapper,
        contentGroupItemWidget: ContentGroupCompositeWidget,
        blankRowWidget: BlankRowCompositeWidget,
        promoZoneItemWidget: PromozoneWidget,
        horizontalMenuWidget: PlainCompositeWidget,
        showMoreItemWidget: FilterPositionWidget,
        areaBannerItemWidget: TvAreaBannerWidget,
        eventItemWidget: EventItemWidget,
        widgetDelegate: DelegatingWidget,
        securityModeWidget: FilterFocusWidget,
        exoPlayerController: ExoPlayerController,
        gridChannelStreamManager: PlayStreamStateHolder,
        playerInfoMapper: PlayableInfoMapper,
        audioFocus: AudioFocusManager
    ): HomeDependencies = HomeDependencies(
        gridLastZappedAreaIdHelper = gridLastZappedAreaIdHelper,
        gridItemInfoLayoutManager = gridItemInfoLayoutManager,
        animationSettingPreferences = animationSettingPreferences,
        homeLoaderManager = homeLoaderManager,
        promozoneManager = promozoneManager,
        contentAreaTvRepository = contentAreaRepository,
        homeNavigator = homeNavigator,
        mainNavigator = mainNavigator,
        gridAdapterFactory = gridAdapterFactory,
        gridRowWidgetFactory = gridRowWidgetFactory,
        pinnedMenuListener = pinnedMenuListener,
        errorHandler = errorHandler,
        analyticsNavigationEventListener = analyticsNavigationEventListener,
        promoOrderIdProvider = promoOrderIdProvider,
        promoThankYouPageDataManager = promoThankYouPageDataManager,
        contentGroupItemWidget = contentGroupItemWidget,
        blankRowWidget = blankRowWidget,
        promoZoneItemWidget = promoZoneItemWidget,
        horizontalMenuWidget = horizontalMenuWidget,
        showMoreItemWidget = showMoreItemWidget,
        areaBannerItemWidget = areaBannerItemWidget,
        eventItemWidget = eventItemWidget,
        widgetDelegate = widgetDelegate,
        securityModeWidget = securityModeWidget,
        exoPlayerController = exoPlayerController,
        gridChannelStreamManager = gridChannelStreamManager,
        playerInfoMapper = playerInfoMapper,
        audioFocus = audioFocus
    )

    /**
     * Builds the purchase tracker from the promo order id provider and the Firebase event logger;
     * its result is an input of provideAnalyticsManager, so it must exist before the event
     * tracker.
     */
    fun providePurchaseAnalyticsManager(
        promoOrderIdProvider: PromoOrderIdProvider,
        analyticsServiceLoggerProvider: AnalyticsTracker
    ): SucceedPurchaseAnalyticsManager =
        PromoPaymentTracker(promoOrderIdProvider, analyticsServiceLoggerProvider)

    fun provideNotificationApi(
        context: Context,
        notificationManager: NotificationManager
    ): RecommendContentApi = when {
        // API 26 and above get the TV-channel recommendation API, which needs only the context;
        // lower levels, for example API 25, take the legacy branch, which also gets the
        // NotificationManager. The manager is a required parameter even on newer devices, where
        // this branch ignores it.
        Build.VERSION.SDK_INT >= 26 -> TvChannelRecommendContentApi(context)
        else -> LegacyRecommendContentApi(context, notificationManager)
    }

    /**
     * The loader works against whichever RecommendContentApi provideNotificationApi picked for the
     * running API level.
     */
    fun provideNotificationRepository(
        api: RecommendContentApi
    ): RecommendationContentLoader = RecommendationContentLoader(api)

    fun provideResourcesProvider(context: Context): ResourceProvider =
        ResourceProvider(context)

    fun provideDataHolder(): IoDispatcherProvider = IoDispatcherProvider()

    /**
     * Opens search.db with the same destructive-migration rule as the menu database, so search
     * history is dropped on a schema change that has no migration.
     */
    fun provideSearchHistoryDatabase(context: Context): SearchTvHistoryDB =
        Room.databaseBuilder(context, SearchTvHistoryDB::class.java, "search.db").fallbackToDestructiveMigration().build()

    /**
     * Returns the same LanguageHelper object typed as LanguageSource, so both types refer to one
     * instance; the helper itself comes from provideLanguageHelper.
     */
    fun bindLanguageProvider(languageProvider: LanguageHelper): LanguageSource = languageProvider

    fun provideDeviceInfoProvider(context: Context): SecurityModeLabelMapper =
        SecurityModeLabelMapper(context)

    /**
     * ServerInfoManager takes the SharedPreferences type that provideSharedPreferences produces,
     * together with the server parameters.
     */
    fun provideServerInfoManager(
        sharedPrefs: SharedPreferences,
        serverParams: ServerParams
    ): ServerInfoManager = ServerInfoManager(sharedPrefs, serverParams)

    fun provideLastPlayOriginHolder(): DebugOverrides = DebugOverrides()

    fun provideVodControl(
        imageUrlResolver: ImageUrlResolver,
        imagePoolMapper: ImagePoolMapper
    ): VodControl = VodControl(
        imageUrlResolver,
        imagePoolMapper
    )

    /**
     * Its result matches the SharedPreferences parameters of provideSessionRepository,
     * provideLivePrefs, provideServerInfoManager, provideGeneralPrefs and provideConfiguration.
     */
    fun provideSharedPreferences(context: Context): SharedPreferences =
        PreferencesProvider(context).getPreferences()

    /**
     * Plain upcast: the implementation object comes back unchanged, typed as
     * PlayerDebugViewPreferences.
     */
    fun bindPlayerDebugPreferences(
        impl: PlayerDebugViewDebugViewDataStoreImpl
    ): PlayerDebugViewPreferences = impl

    fun provideSoundBeep(context: Context): TokenConfig = TokenConfig(context)

    fun provideAgeVerificationPreferences(
        resourcesProvider: ResourceProvider,
        profileManager: ProfileManager
    ): AgeVerificationPreference =
        AgeVerificationPreference(resourcesProvider, profileManager)

    /**
     * StartPagePreferences takes the event tracker second and the resource provider third. That is
     * the reverse of this method's parameter list and of the constructors used for the animation
     * and auto-play preferences, so keep that order when editing.
     */
    fun provideStartPagePreferences(
        preferencesDataStore: AppPreferenceStore,
        resourcesProvider: ResourceProvider,
        analyticsManager: AnalyticsEventTracker
    ): StartPagePreferences =
        StartPagePreferences(preferencesDataStore, analyticsManager, resourcesProvider)

    /**
     * The constructor gets the remote key tracker before the purchase manager, which is not the
     * order of this method's parameters, so a reorder of either list must keep the positions
     * matched. The Firebase event logger, the properties logger and the purchase tracker must all
     * be built first.
     */
    fun provideAnalyticsManager(
        analyticsServiceLoggerProvider: AnalyticsTracker,
        analyticsPropertiesManager: AnalyticsPropertiesManager,
        navigationEventDataHolder: NavigationHistory,
        succeedPurchaseAnalyticsManager: SucceedPurchaseAnalyticsManager,
        remotePlaybackControlButtonTypeClickHolder: RemoteKeyTracker,
        lastPlayOriginHolder: LastPlayOriginHolder
    ): AnalyticsEventTracker =
        AnalyticsEventTracker(
            analyticsServiceLoggerProvider,
            analyticsPropertiesManager,
            navigationEventDataHolder,
            remotePlaybackControlButtonTypeClickHolder,
            succeedPurchaseAnalyticsManager,
            lastPlayOriginHolder
        )

    /**
     * getSharedPreference() may return null; the !! turns that into a NullPointerException here,
     * before SuperpowerDayProvider is constructed.
     */
    fun provideSuperpowerDayProvider(context: Context): SuperpowerDayProvider {
        val sharedPreference = SuperpowerSharedPreferencesProvider(context).getSharedPreference()
        return SuperpowerDayProvider(sharedPreference!!)
    }

    /**
     * FirebaseAnalytics.getInstance returns the process-wide instance, so this properties logger
     * and the event logger from provideFirebaseEventLogger write through the same Firebase object.
     */
    fun provideFirebasePropertiesLogger(context: Context): AnalyticsPropertiesManager {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        return FirebasePropertiesLogger(firebaseAnalytics)
    }

    fun provideTvCache(): SwitchProfileListener = SwitchProfileListener()

    /**
     * Uses the same Firebase instance as provideFirebasePropertiesLogger. The AnalyticsTracker it
     * returns is wrapped by both the purchase tracker and AnalyticsEventTracker.
     */
    fun provideFirebaseEventLogger(context: Context): AnalyticsTracker {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        return FirebaseAnalyticsTracker(firebaseAnalytics)
    }

    fun provideTvAnalyzer(): TvDeviceClassifier = TvDeviceClassifier()

    /**
     * Returns the implementation class under the AnimationSettingsPreferences type; like
     * AutoPlayTrailerPreferences, it takes the resource provider before the tracker.
     */
    fun provideAnimationSettingPreferences(
        preferencesDataStore: AppPreferenceStore,
        resourcesProvider: ResourceProvider,
        analyticsManager: AnalyticsEventTracker
    ): AnimationSettingsPreferences =
        AnimationSettingPreferencesImpl(preferencesDataStore, resourcesProvider, analyticsManager)

    fun provideSearchRepository(
        elasticSearchHelper: ElasticSearchHelper
    ): ElasticRemoteConfigLogger = ElasticRemoteConfigLogger(elasticSearchHelper)

    /**
     * This gate and the time zone provider below read the same RemoteConfigFacade type.
     */
    fun provideRemoteConfigWrapper(remoteConfig: RemoteConfigFacade): FlowTracingGate =
        FlowTracingGate(remoteConfig)

    /**
     * Returns the TimeZoneProvider implementation that reads from remote config.
     */
    fun provideFeatureFlags(remoteConfig: RemoteConfigFacade): TimeZoneProvider =
        RemoteConfigTimeZoneProvider(remoteConfig)

    /**
     * Wraps the LanguageProvider from provideLanguageProvider, so the null check in that method
     * has already passed by the time this helper is built.
     */
    fun provideLanguageHelper(languageProvider: LanguageProvider): LanguageHelper =
        LanguageHelper(languageProvider)

    /**
     * Named arguments pass each collaborator through unchanged. The three preference objects and
     * the event tracker all sit on the analytics chain, and the use case is in turn a parameter of
     * provideObserveAuthStateChange.
     */
    fun provideFirebaseUserPropertiesUpdater(
        analyticsManager: AnalyticsEventTracker,
        startPagePreferences: StartPagePreferences,
        animationSettingPreferences: AnimationSettingsPreferences,
        autoPlayTrailerPreferences: AutoPlayTrailerPreferences,
        languageProvider: LanguageProvider,
        tvAnalyzer: TvDeviceClassifier,
        context: Context,
        deviceRamProvider: DeviceRamProvider
    ): UpdateAllFirebaseUserPropertiesUseCase =
        UpdateAllFirebaseUserPropertiesUseCase(
            analyticsManager = analyticsManager,
            startPagePreferences = startPagePreferences,
            animationSettingPreferences = animationSettingPreferences,
            autoPlayTrailerPreferences = autoPlayTrailerPreferences,
            languageProvider = languageProvider,
            tvAnalyzer = tvAnalyzer,
            context = context,
            deviceRamProvider = deviceRamProvider
        )

    /**
     * SupervisorJob lets one child coroutine fail without cancelling its siblings or the scope,
     * and Dispatchers.Default runs the work on the shared background pool. Each call creates an
     * independent scope that nothing in this class cancels.
     */
    fun provideCoroutineScope(): CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default
    )

    /**
     * Backs the user preferences with the file named user_prefs; provideUserPrefsDecorator and
     * provideEpgTipsStorage both take a UserPrefsImpl.
     */
    fun provideUserPrefs(context: Context): UserPrefsImpl =
        UserPrefsImpl(SharedPreferencesHelper.getSharedPreferences(context, "user_prefs"))

    /**
     * Builds the assets database in memory with no file name, so its contents last only as long as
     * this database object and start empty in each new process.
     */
    fun provideAssetsDatabase(context: Context): AssetsDb =
        Room.inMemoryDatabaseBuilder(context, AssetsDb::class.java).fallbackToDestructiveMigration().build()

    fun provideUserPrefsDecorator(userPrefs: UserPrefsImpl): UserPrefsDecorator =
        UserPrefsDecorator(userPrefs)

    /**
     * Takes the same inputs, in the same order, as the animation preferences: store, resource
     * provider, then tracker.
     */
    fun provideAutoPlayTrailerPreferences(
        preferencesDataStore: AppPreferenceStore,
        resourcesProvider: ResourceProvider,
        analyticsManager: AnalyticsEventTracker
    ): AutoPlayTrailerPreferences =
        AutoPlayTrailerPreferences(preferencesDataStore, resourcesProvider, analyticsManager)

    /**
     * Derives the user type from the SessionManager and the in-memory auth storage, the same two
     * sources ObserveAuthStateChange is given.
     */
    fun provideProfileSessionHelper(
        profileRepository: SessionManager,
        authInMemoryStorage: AuthInMemoryStorage
    ): UserTypeProvider = UserTypeProvider(profileRepository, authInMemoryStorage)

    /**
     * GeneralPrefsImpl, like LivePrefsImpl, sits on the SharedPreferences type from
     * provideSharedPreferences.
     */
    fun provideGeneralPrefs(sharedPreferences: SharedPreferences): GeneralPrefs =
        GeneralPrefsImpl(sharedPreferences)

    /**
     * VideoCodecProfiles takes no arguments; it is the input of provideCodecHdrMapper.
     */
    fun provideAnalyticsProperties(): VideoCodecProfiles = VideoCodecProfiles()

    fun provideTgProvider(): DisposableContainer = DisposableContainer()

    fun provideConfiguration(
        sharedPreferences: SharedPreferences,
        wfHeadersProvider: WFHeadersProvider
    ): Configuration = Configuration(sharedPreferences, wfHeadersProvider)

    /** The network types watched: 1 (Wi-Fi) and 3 (Ethernet). */
    fun provideConnectionMonitor(context: Context): ConnectionManager =
        ConnectionManager(context, 1, 3)

    /**
     * Opens areas.db, again with destructive fallback, so stored content areas are dropped on a
     * schema change that has no migration.
     */
    fun provideContentAreaDatabase(context: Context): ContentAreaDB =
        Room.databaseBuilder(context, ContentAreaDB::class.java, "areas.db").fallbackToDestructiveMigration().build()

    fun provideCrashInfoHelper(context: Context): CrashInfoHelper =
        CrashInfoHelper(context)

    fun provideDeviceRamProvider(context: Context): DeviceRamProvider =
        DeviceRamProviderImpl(context)

    // The SSL context is only set up on Android 6.0 and older.
    fun provideSecurityProvider(context: Context): SslContextConfigurator? = when {
        // On API 23 or lower, the configurator is built and the value from setup() is returned; on
        // API 24 and above the method returns null, so every consumer has to accept a missing
        // value. The certificate resource id is supplied lazily through a lambda that calls
        // getThemeResId().
        Build.VERSION.SDK_INT <= Build.VERSION_CODES.M -> {
            SslContextConfigurator(
                context = context,
                certificateRawResProvider = { getThemeResId() },
                certificateConcatHelper = CertificateConcatHelper()
            ).setup()
        }
        else -> null
    }

    /**
     * Private helper used only by the lambda in provideSecurityProvider.
     */
    private fun getThemeResId() = R.style.AppTheme

    // Joins two certificate arrays into one.
    class X509CertificateMerger {
        /**
         * ArrayUtils.concat copies both inputs into one new array, with the entries of first
         * before those of second and null entries kept; for example, two certificates plus three
         * give an array of five.
         */
        fun merge(
            first: Array<X509Certificate?>,
            second: Array<X509Certificate?>
        ): Array<X509Certificate?> = ArrayUtils.concat(first, second)
    }

    /**
     * EpgTipsPreferences keeps its state through the UserPrefsImpl backed by user_prefs and is
     * returned as EpgTipsState, the type provideObserveAuthStateChange takes.
     */
    fun provideEpgTipsStorage(
        userPrefs: UserPrefsImpl
    ): EpgTipsState {
        return EpgTipsPreferences(userPrefs)
    }
}
