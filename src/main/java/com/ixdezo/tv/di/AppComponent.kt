/*
 * Wires the app's object graph: one DataGraph is built together with the component, while eight
 * feature graphs and most shared services are built lazily, each graph receiving this component so
 * it can reach the others. Injector calls are routed by screen type to one graph, set a field
 * directly from DataGraph, or do nothing. View model requests go through each graph's maker in a
 * fixed order until one answers. inject(App) must run before App uses its fields, because reading
 * the lazy properties there is what first builds the connection monitors, worker factory and
 * player setup.
 */
package com.ixdezo.tv.di

import com.ixdezo.tv.ui.live.age_verification.VerificationAge21CatfishFragment
import com.ixdezo.tv.ui.live.age_verification.VerificationAge21Injector
import com.ixdezo.tv.ui.live.blocked.BlockedCatfishFragment
import com.ixdezo.tv.ui.live.blocked.BlockedCatfishInjector
import com.ixdezo.tv.ui.profile.subscription.SubscriptionActivity
import com.ixdezo.tv.ui.profile.subscription.SubscriptionActivityComponent
import com.ixdezo.tv.ui.profile.subscription.details.SubscriptionDetailsComponent
import com.ixdezo.tv.ui.profile.subscription.details.SubscriptionDetailsFragment
import com.ixdezo.tv.ui.profile.subscription.payment.PaymentDialog
import com.ixdezo.tv.ui.profile.subscription.payment.PaymentDialogInjector
import ui.subscription.success.SubscriptionBaseFragment
import toast.BaseToastDialogFragment
import toast.ToastDialogFragment
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import app.connection.ConnectionProvider
import app.di.PlayerModule
import app.di.SpeedTestUiState
import app.player2.PlayerAnalyticsListener
import com.brimetec.data.search.local.SearchTvHistoryDB
import com.ixdezo.tv.App
import com.ixdezo.tv.ui.settings.info.WebActivity
import com.ixdezo.tv.ui.main.browser.menu.pinned_menu.PinnedMenuFragment
import com.ixdezo.tv.ui.main.browser.menu.pinned_menu.PinnedMenuFragmentInjector
import com.ixdezo.tv.ui.main.browser.menu.side_menu.SideMenuDialog
import com.ixdezo.tv.ui.main.browser.menu.side_menu.SideMenuDialogInjector
import com.ixdezo.tv.ui.main.menu_area_content.MenuAreaContentFragment
import com.ixdezo.tv.ui.main.menu_area_content.MenuAreaContentInjector
import com.ixdezo.tv.ui.auth.login.dialog.retry.AuthRetryErrorDialogInjector
import com.ixdezo.tv.ui.auth.login.dialog.retry.AuthRetryErrorRightMeltaDex
import com.ixdezo.tv.ui.auth.login.fragment.choose_auth_type.ChooseAuthTypeFragmentInjector
import com.ixdezo.tv.ui.auth.login.fragment.choose_auth_type.ChooseAuthTypeFragment
import com.ixdezo.tv.ui.auth.login.fragment.inactive_fttb.FttbInactiveFragmentInjector
import com.ixdezo.tv.ui.auth.login.fragment.inactive_fttb.FttbInactiveFragment
import com.ixdezo.tv.ui.auth.login.fragment.mobile_number.MobileNumberFragmentInjector
import com.ixdezo.tv.ui.auth.login.fragment.mobile_number.MobileNumberFragment
import com.ixdezo.tv.ui.auth.login.fragment.mobile_number_not_connected.MobileNumberNotConnectedFragmentInjector
import com.ixdezo.tv.ui.auth.login.fragment.mobile_number_not_connected.MobileNumberNotConnectedFragment
import com.ixdezo.tv.ui.auth.logout.LogoutActivityInjector
import com.ixdezo.tv.ui.auth.logout.LogoutActivity
import com.ixdezo.tv.ui.auth.logout.LogoutDialogInjector
import com.ixdezo.tv.ui.auth.logout.LogoutDialogFragment
import com.ixdezo.tv.ui.child_profile.ChangeProfileFragmentInjector
import com.ixdezo.tv.ui.child_profile.ChangeProfileFragment
import com.ixdezo.tv.ui.child_profile.ProfilePasswordFragmentInjector
import com.ixdezo.tv.ui.child_profile.ProfilePasswordFragment
import com.ixdezo.tv.ui.profile.ProfileSettingsRowsInjector
import com.ixdezo.tv.ui.profile.ProfileSettingsFragment
import com.ixdezo.tv.ui.profile.qr_code.dialog.AbstractQRCodeDialogInjector
import app.advertising.AdvertisingDownloadsQrCodeDialog
import app.advertising.QrCodeEntryPoint
import com.ixdezo.tv.ui.profile.qr_code.dialog.AbstractQRCodeDialog
import com.ixdezo.tv.ui.profile.qr_code.dialog.QRCodeDialogInjector
import com.ixdezo.tv.ui.profile.qr_code.dialog.AbstractProfileQrCodeDialog
import com.ixdezo.tv.ui.restricted_content.AskPinCodeFragmentInjector
import com.ixdezo.tv.ui.restricted_content.AskPinCodeFragment
import com.ixdezo.tv.ui.settings.SettingsFragment
import com.ixdezo.tv.ui.settings.SettingsFragmentInjector
import com.ixdezo.tv.ui.filters.FilterDialogInjector
import com.ixdezo.tv.ui.filters.FilterDialog
import com.ixdezo.tv.ui.filters.list.FilterListFragmentInjector
import com.ixdezo.tv.ui.filters.list.FilterListFragment
import com.ixdezo.tv.ui.filters.selection.FilterSelectionFragmentInjector
import com.ixdezo.tv.ui.filters.selection.FilterSelectionFragment
import com.ixdezo.tv.ui.profile.subscription.list.SubscriptionListFragmentInjector
import com.ixdezo.tv.ui.profile.subscription.list.SubscriptionListFragment
import com.ixdezo.tv.ui.profile.subscription.list.callback_screen.SubscriptionCallbackMeFragmentInjector
import com.ixdezo.tv.ui.profile.subscription.list.callback_screen.SubscriptionCallbackMeFragment
import com.ixdezo.tv.ui.profile.subscription.noavailable.NoAvailableContentActivityInjector
import com.ixdezo.tv.ui.profile.subscription.noavailable.NoAvailableContentActivity
import com.ixdezo.tv.ui.profile.subscription.noavailable.NoAvailableContentFragmentInjector
import com.ixdezo.tv.ui.profile.subscription.noavailable.NoAvailableContentFragment
import com.ixdezo.tv.ui.profile.subscription.payment.methods.PaymentMethodsFragmentInjector
import com.ixdezo.tv.ui.profile.subscription.payment.methods.PaymentMethodsFragment
import com.ixdezo.tv.ui.profile.subscription.payment.products.ProductListInjector
import com.ixdezo.tv.ui.profile.subscription.payment.products.ProductListFragment
import com.ixdezo.tv.ui.profile.subscription.payment.promo.lightstart.LightStartFragmentInjector
import com.ixdezo.tv.ui.profile.subscription.payment.promo.lightstart.LightStartFragment
import com.ixdezo.tv.ui.profile.subscription.payment.promo.nasnaga.NasnagaFragmentInjector
import com.ixdezo.tv.ui.profile.subscription.payment.promo.nasnaga.NasnagaFragment
import com.ixdezo.tv.ui.profile.subscription.payment.promo.superpower.SuperPowerFragmentInjector
import com.ixdezo.tv.ui.profile.subscription.payment.promo.superpower.SuperPowerFragment
import com.ixdezo.tv.ui.profile.subscription.payment.promo.superpowerplus.SuperPowerPlusFragmentInjector
import com.ixdezo.tv.ui.profile.subscription.payment.promo.superpowerplus.SuperPowerPlusFragment
import com.ixdezo.tv.ui.profile.subscription.payment.promo.ultra.KinoUltraFragmentInjector
import com.ixdezo.tv.ui.profile.subscription.payment.promo.ultra.KinoUltraFragment
import com.ixdezo.tv.ui.profile.subscription.payment.submitpayment.SubmitPaymentFragmentInjector
import com.ixdezo.tv.ui.profile.subscription.payment.submitpayment.SubmitPaymentFragment
import com.ixdezo.tv.ui.profile.subscription.payment.tariff.TariffSelectionInjector
import com.ixdezo.tv.ui.profile.subscription.payment.tariff.TariffSelectionFragment
import com.ixdezo.tv.ui.profile.subscription.payment.webqr.WebPaymentFragmentInjector
import com.ixdezo.tv.ui.profile.subscription.payment.webqr.WebPaymentFragment
import com.ixdezo.tv.ui.profile.subscription.promo.PromoDialogInjector
import com.ixdezo.tv.ui.profile.subscription.promo.PromoHostFragment
import com.ixdezo.tv.ui.live.LivePlaybackActivity
import com.ixdezo.tv.ui.live.LivePlaybackComponent
import com.ixdezo.tv.ui.vod.VodPlaybackActivity
import com.ixdezo.tv.ui.vod.VodPlaybackActivityInjector
import com.ixdezo.tv.ui.vod.VodPlaybackFragment
import com.ixdezo.tv.ui.vod.VodPlaybackFragmentInjector
import com.ixdezo.tv.ui.player_additional_content.vod.VodPlayerContentFragment
import com.ixdezo.tv.ui.player_additional_content.vod.VodPlayerContentInjector
import com.ixdezo.tv.ui.vod.control.VideoPlaybackControlGlueFragment
import com.ixdezo.tv.ui.vod.control.VideoPlaybackControlInjector
import com.ixdezo.tv.ui.filters.sorting.SortingDialog
import com.ixdezo.tv.ui.filters.sorting.SortingDialogInjector
import com.ixdezo.tv.ui.search.SearchFragment
import com.ixdezo.tv.ui.search.SearchBrowseFragment
import com.ixdezo.tv.ui.search.SearchFragmentInjector
import com.ixdezo.tv.ui.settings.devsettings.DevSettingsActivity
import com.ixdezo.tv.ui.settings.devsettings.DevSettingsActivityInjector
import com.ixdezo.tv.ui.voting.VoteFragment
import com.ixdezo.tv.ui.voting.VoteFragmentInjector
import com.ixdezo.tv.ui.search.SearchBrowseFragmentInjector
import com.ixdezo.tv.ui.search.history.HistoryFragment
import com.ixdezo.tv.ui.search.history.HistoryFragmentInjector
import com.ixdezo.tv.ui.splashscreen.SplashActivity
import com.ixdezo.tv.ui.splashscreen.SplashActivityInjector
import com.ixdezo.tv.ui.splashscreen.SplashFragment
import com.ixdezo.tv.ui.splashscreen.SplashFragmentInjector
import com.ixdezo.tv.ui.settings.info.WebActivityInjector
import com.ixdezo.tv.ui.view.SearchOrbView
import injection.SearchOrbViewInjector
import com.ixdezo.tv.ui.profile.subscription.promo.PromoComposeFragmentInjector
import com.ixdezo.tv.ui.profile.subscription.promo.PromoThankYouPageDialog
import di.WarningActivity_GeneratedInjector
import com.ixdezo.tv.ui.warning.WarningActivity
import com.ixdezo.tv.ui.auth.login.fragment.restore.ForgotPasswordFragment
import com.ixdezo.tv.ui.auth.login.fragment.restore.ForgotPasswordInjector
import com.ixdezo.tv.player.vast.cache.CacheProvider
import com.selletix.popcornsdk.internetconnection.core.manager.helpers.ConnectionEventAnalyzerImpl
import com.selletix.popcornsdk.internetconnection.core.manager.helpers.LostInternetConnectionTrackerImpl
import com.selletix.popcornsdk.internetconnection.core.worker.InternetConnectionLogScheduler
import workers.AppWorkerFactory
import com.ixdezo.tv.ui.recommendations.RecommendationsUpdateWorker
import recommendation.RecommendationUpdateScheduler
import work.WorkManagerProviderImpl
import errorlog.LogSink
import com.ixdezo.tv.player.vast.cache.VideoPreloadWorker
import com.selletix.popcornsdk.internetconnection.core.worker.InternetConnectionLogUploadWorker

import com.ixdezo.tv.ui.main.grid.HomeGridFragment
import com.ixdezo.tv.ui.main.grid.HomeGridFragmentInjector
import com.ixdezo.tv.ui.main.gallery.GalleryFragment
import com.ixdezo.tv.ui.main.gallery.GalleryFragmentInjector
import com.ixdezo.tv.ui.main.showmore.ShowMoreAssetsFragment
import com.ixdezo.tv.ui.main.showmore.ShowMoreAssetsInjector
import com.ixdezo.tv.ui.main.big_screen.BigScreenFragment
import com.ixdezo.tv.ui.main.big_screen.BigScreenFragmentInjector
import com.ixdezo.tv.ui.details.assetDetails.AssetDetailsGridFragment
import com.ixdezo.tv.ui.details.assetDetails.AssetDetailsGridFragmentInjector
import com.ixdezo.tv.ui.details.assetDetails.more_info.AssetMoreInfoFragment
import com.ixdezo.tv.ui.details.assetDetails.more_info.AssetMoreInfoFragmentInjector
import com.ixdezo.tv.ui.crew.CastAndCrewGridFragment
import com.ixdezo.tv.ui.crew.CastAndCrewGridFragmentInjector
import com.ixdezo.tv.ui.filters.result.FilterDialogResultFragment
import com.ixdezo.tv.ui.filters.result.FilterDialogResultInjector
import com.ixdezo.tv.ui.vod.auto_play_next_movie.AutoPlayNextMovieFragment
import com.ixdezo.tv.ui.vod.auto_play_next_movie.AutoPlayNextMovieInjector
import com.ixdezo.tv.ui.profile.subscription.purchase.info.InfoDialog
import com.ixdezo.tv.ui.profile.subscription.purchase.info.InfoDialogInjector

/**
 * The application component, written by hand in place of Hilt's generated one: it builds the
 * app's singletons once, on first use, through the app's modules and factories, and
 * injects App. Activities, fragments and view models get this same component.
 */
class AppComponent(val application: Application) :
    HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    SearchOrbViewInjector,
    WarningActivity_GeneratedInjector,
    PromoComposeFragmentInjector,
    ForgotPasswordInjector,
    WebActivityInjector,
    SplashActivityInjector,
    SplashFragmentInjector,
    MenuAreaContentInjector,
    SideMenuDialogInjector,
    PinnedMenuFragmentInjector,
    AuthRetryErrorDialogInjector,
    ChooseAuthTypeFragmentInjector,
    FttbInactiveFragmentInjector,
    MobileNumberFragmentInjector,
    MobileNumberNotConnectedFragmentInjector,
    LogoutActivityInjector,
    LogoutDialogInjector,
    ChangeProfileFragmentInjector,
    ProfilePasswordFragmentInjector,
    ProfileSettingsRowsInjector,
    AbstractQRCodeDialogInjector,
    QrCodeEntryPoint,
    QRCodeDialogInjector,
    AskPinCodeFragmentInjector,
    SettingsFragmentInjector,
    SubscriptionActivityComponent,
    SubscriptionDetailsComponent,
    com.ixdezo.tv.ui.profile.subscription.assetgroup.SubscriptionMoreContentComponent,
    PaymentDialogInjector,
    SubscriptionBaseFragment.Injector,
    InfoDialogInjector,
    BaseToastDialogFragment.Injector,
    SubscriptionListFragmentInjector,
    SubscriptionCallbackMeFragmentInjector,
    com.ixdezo.tv.ui.profile.subscription.details.dialog.SubscriptionInfoDialogInjector,
    NoAvailableContentActivityInjector,
    NoAvailableContentFragmentInjector,
    PaymentMethodsFragmentInjector,
    ProductListInjector,
    LightStartFragmentInjector,
    NasnagaFragmentInjector,
    SuperPowerFragmentInjector,
    SuperPowerPlusFragmentInjector,
    KinoUltraFragmentInjector,
    SubmitPaymentFragmentInjector,
    TariffSelectionInjector,
    WebPaymentFragmentInjector,
    PromoDialogInjector,
    FilterDialogInjector,
    FilterListFragmentInjector,
    FilterSelectionFragmentInjector,
    LivePlaybackComponent,
    HomeGridFragmentInjector,
    GalleryFragmentInjector,
    ShowMoreAssetsInjector,
    BigScreenFragmentInjector,
    AssetDetailsGridFragmentInjector,
    AssetMoreInfoFragmentInjector,
    CastAndCrewGridFragmentInjector,
    FilterDialogResultInjector,
    AutoPlayNextMovieInjector,
    VodPlaybackFragmentInjector,
    VodPlayerContentInjector,
    VodPlaybackActivityInjector,
    VideoPlaybackControlInjector,
    SortingDialogInjector,
    SearchFragmentInjector,
    SearchBrowseFragmentInjector,
    HistoryFragmentInjector,
    DevSettingsActivityInjector,
    VoteFragmentInjector,
    VerificationAge21Injector,
    BlockedCatfishInjector,
    com.ixdezo.tv.ui.live.control.LiveControlGlueInjector,
    com.ixdezo.tv.ui.profile.subscription.promo.catfish.PromoCatfishInjector,
    app.settings.ui.PlayerSettingsInjector,
    com.ixdezo.tv.service.LocaleChangeReceiverInjector {
    // Built eagerly at construction, unlike every graph below; the graphs and most services here
    // draw repositories, preferences, remote config and scopes from it.
    val data = DataGraph(application)
    // Kotlin's default lazy is synchronized, so each graph is created once even if first read from
    // two threads; no eager property in this class reads a graph, so each graph receives this only
    // after construction has finished. mainGraph injects the QR code dialogs and toasts, supplies
    // CAUploadWorker's content-area sync and is first in the view model order.
    val mainGraph by lazy { MainGraph(this) }

    /** The subscription, payment and promo objects. */
    val paymentGraph by lazy { PaymentGraph(this) }

    // authGraph injects the splash, forgot-password, auth-type, FTTB, retry, logout activity,
    // ChangeProfile, ProfilePassword and AskPinCode screens, and is second in the view model
    // order.
    val authGraph by lazy { AuthGraph(this) }

    // homeGraph injects the menu area content and the side menu.
    val homeGraph by lazy { HomeGraph(this) }

    // gridGraph injects the home grid, gallery, show-more, big-screen, asset details grid, cast
    // and crew, filter result and autoplay screens.
    val gridGraph by lazy { GridGraph(this) }

    // detailsGraph injects the VOD playback screens and player settings, and answers assisted
    // factory requests that liveGraph does not.
    val detailsGraph by lazy { DetailsGraph(this) }
    // liveGraph injects live playback, its catfish overlays and controls, plus SortingDialog, and
    // is asked first for assisted factories.
    val liveGraph by lazy { LiveGraph(this) }

    // searchSettingsGraph injects the search, history, settings, web and developer settings
    // screens and comes last in the view model order.
    val searchSettingsGraph by lazy { SearchSettingsGraph(this) }

    /** The parts' view model makers, each answering null for a class that is not its part's. */
    private val viewModelMakers: List<(Class<*>, SavedStateHandle) -> ViewModel?> by lazy {
        // The bound references evaluate each graph when this list is built, so the first view
        // model request creates all eight graphs at once. Order settles overlaps: a class that two
        // graphs could build comes from the earlier one, e.g. mainGraph wins over
        // searchSettingsGraph.
        listOf(
            mainGraph::createViewModel,
            authGraph::createViewModel,
            homeGraph::createViewModel,
            gridGraph::createViewModel,
            detailsGraph::createViewModel,
            paymentGraph::createViewModel,
            liveGraph::createViewModel,
            searchSettingsGraph::createViewModel,
        )
    }

    // Walks the makers in order and stops at the first non-null result; a class that no graph
    // knows yields null.
    override fun createHiltViewModel(modelClass: Class<*>, handle: SavedStateHandle): ViewModel? =
        viewModelMakers.firstNotNullOfOrNull { it(modelClass, handle) }

    // detailsGraph is consulted only when liveGraph returns null for the class; null from both
    // yields null.
    override fun getHiltViewModelAssistedFactory(modelClass: Class<*>, handle: SavedStateHandle): Any? =
        liveGraph.assistedFactory(modelClass) ?: detailsGraph.assistedFactory(modelClass)

    // Player settings go to detailsGraph, the same graph instance that injects the VOD playback
    // screens.
    override fun injectPlayerSettings(fragment: androidx.fragment.app.Fragment) = detailsGraph.injectPlayerSettings(fragment)

    /** As di4 AppModule.provideConnectionMonitor: Wi-Fi and Ethernet. */
    val connectionManager by lazy { data.appModule4.provideConnectionMonitor(application) }

    // One store, shared by lostConnectionTracker and the upload worker below, so both use the same
    // instance.
    val connectionDataStore by lazy { ConnectionProvider().provideConnectionDataStore(application) }

    /** Remote error log entries go to the log service as detailed documents. */
    val logSink = LogSink { entry ->
        data.elasticSearchHelper.logDetailed(entry.code, entry.level, if (entry.isFatal) "fatal" else "non-fatal", entry.message)
    }

    // Its event analyzer and log scheduler are created inline for this tracker alone, while
    // connectionDataStore and data.appScope are shared with the rest of the app.
    val lostConnectionTracker by lazy {
        LostInternetConnectionTrackerImpl(
            ConnectionEventAnalyzerImpl(),
            connectionDataStore,
            InternetConnectionLogScheduler(application),
            data.appScope,
        )
    }

    /** As di4 AppModule.provideInternetConnectionMonitor. */
    val internetConnectionMonitor by lazy { data.appModule4.provideInternetConnectionMonitor(application, lostConnectionTracker) }

    /** As di4 AppModule.provideSearchHistoryDatabase. */
    val searchHistoryDb: SearchTvHistoryDB by lazy { data.appModule4.provideSearchHistoryDatabase(application) }

    /** As SearchModule.provideSearchLocalUseCase over provideSearchLocalSource. */
    val outdatedCacheCleaner by lazy { app.di2.SearchModule().let { it.provideSearchLocalUseCase(it.provideSearchLocalSource(searchHistoryDb)) } }

    /** As di4 AppModule.provideNotificationRepository over provideNotificationApi. */
    val recommendationContentLoader by lazy {
        // run makes appModule4 the receiver, so the calls nest inside out: the notification
        // manager feeds the API, which feeds the repository.
        data.appModule4.run { provideNotificationRepository(provideNotificationApi(application, provideNotificationManager(application))) }
    }

    /** As DomainModule.provideWorkManagerProvider: one instance, shared by its callers as its comment asks. */
    val workManagerProvider by lazy { WorkManagerProviderImpl(application) }

    /** As di3 DomainModule's provider of the scheduler (PreferencesUseCaseProvider). */
    val recommendationUpdateScheduler by lazy {
        // Reading this builds recommendationContentLoader and workManagerProvider if they are not
        // built yet; within this class it is read only from the RecommendationsUpdateWorker entry
        // of workerFactory.
        RecommendationUpdateScheduler(
            recommendationContentLoader,
            data.contentGroupRepository,
            data.sharedPreferences,
            data.loginRepository,
            workManagerProvider,
            data.remoteConfig,
        )
    }

    /** The app's workers that take more than a context and parameters, by class name. */
    val workerFactory by lazy {
        // Keys are fully qualified class names from Class.name. Each lambda runs when its worker
        // is created, so vastCache, connectionDataStore, recommendationUpdateScheduler and
        // mainGraph are resolved then, not when the factory is built during inject(App). The
        // CAUploadWorker entry also constructs a new AppModule for every worker it creates.
        AppWorkerFactory(
            mapOf(
                VideoPreloadWorker::class.java.name to { context, params -> VideoPreloadWorker(context, params, vastCache) },
                InternetConnectionLogUploadWorker::class.java.name to { context, params ->
                    InternetConnectionLogUploadWorker(context, params, connectionDataStore, logSink)
                },
                RecommendationsUpdateWorker::class.java.name to { context, params ->
                    RecommendationsUpdateWorker(context, params, recommendationUpdateScheduler)
                },
                com.ixdezo.tv.service.CAUploadWorker::class.java.name to { context, params ->
                    com.ixdezo.tv.service.CAUploadWorker(context, params, data.contentAreaTvRepository, mainGraph.contentAreasSyncUseCase, app.di.AppModule().provideDefaultUseCase())
                },
            ),
        )
    }

    // Eager and single, so every provider call in playerConfigInitializer goes through this one
    // module instance.
    private val playerModule = PlayerModule()

    /** The player's debug collector: every player reports to it. */
    val playerAnalyticsListener by lazy { PlayerAnalyticsListener() }

    /** Sets up the player factory with the remote player config, stats and debug collector. */
    val playerConfigInitializer: SpeedTestUiState by lazy {
        // Reading playerConfigInitializer runs this block once: remote config becomes the engine
        // config, which together with the application yields the player config provider below.
        val engineConfig = playerModule.provideRemoteConfigProvider(data.remoteConfig)
        // The options bundle a new stats tracker, that config provider and
        // playerAnalyticsListener, so the listener exposed above is the same instance passed into
        // the player setup.
        val options = playerModule.providePlayerOptions(
            playerModule.provideStatsTracker(),
            playerModule.providePlayerConfigProvider(application, engineConfig),
            playerAnalyticsListener,
        )
        // Its result, typed SpeedTestUiState, is the value App receives as
        // playerConfigInitializer.
        playerModule.providePlayerInitializer(application, options)
    }

    /** As AdModule.provideVastCache: the one shared pre-cache of ad videos. */
    val vastCache by lazy { CacheProvider(application) }

    /** Opens the ad videos' pre-cache at start, before any ad is scheduled. */
    val cacheInitializer = SpeedTestUiState { vastCache }

    /** Flipper, the desktop debugging tool, is not part of this build: nothing to start. */
    val flipperInitializer = SpeedTestUiState { }

    // Each right-hand side that is a lazy property is built here on first read, so this call
    // creates the connection monitors, search database and cleaner, worker factory and player
    // setup chain; App's fields stay unset until it runs.
    fun inject(app: App) {
        app.preferences = data.sharedPreferences
        app.deviceIdProvider = data.deviceIdProvider
        app.configuration = data.configuration
        app.remoteConfig = data.remoteConfig
        // The same remote config is also stored on TracerComponent, so code that reads it there
        // sees the instance App holds.
        config.TracerComponent.remoteConfig = data.remoteConfig
        app.firebaseConfigLogger = data.firebaseConfigLogger
        app.connectionManager = connectionManager
        // This read builds lostConnectionTracker and connectionDataStore before the monitor that
        // takes them.
        app.internetConnectionMonitor = internetConnectionMonitor
        // The cleaner's first read also builds searchHistoryDb.
        app.checkOutdatedHistoryUseCase = outdatedCacheCleaner
        // Building the factory only builds its map; none of its worker lambdas run until a worker
        // is created.
        app.workerFactory = workerFactory
        app.flipperInitializer = flipperInitializer
        // Unlike the flipper and cache initializers, which are built with the component, this read
        // builds the whole player setup chain.
        app.playerConfigInitializer = playerConfigInitializer
        // The cache initializer exists already; vastCache is built only when it is invoked.
        app.cacheInitializer = cacheInitializer
        app.analyticsManager = data.analyticsManager
        app.loggerFactory = data.logSenderProvider
        app.tvConfigLogger = data.tvConfigLogger
        app.observeAuthStateChange = data.observeAuthStateChange
        app.contentCacheManager = data.contentCacheManager
    }

    /** As di4 AppModule.provideDeviceManufacturer. */
    val deviceManufacturer by lazy { data.appModule4.provideDeviceManufacturer(application) }

    // The first injected SearchOrbView builds deviceManufacturer; later ones get the same value.
    override fun injectSearchOrbView(searchOrbView: SearchOrbView) {
        searchOrbView.manufacture = deviceManufacturer
    }

    // Set straight from DataGraph with no feature graph involved, as are the promo dialog and the
    // locale receiver below.
    override fun injectWarningActivity(activity: WarningActivity) {
        activity.languageProvider = data.languageProvider
    }

    override fun injectPromoCompose(promoComposeDialog: PromoThankYouPageDialog) {
        promoComposeDialog.analyticsEventTracker = data.analyticsManager
    }

    // Each routed call builds its graph on first use and passes the target to that graph's inject.
    override fun inject(fragment: ForgotPasswordFragment) = authGraph.inject(fragment)
    override fun injectWebActivity(activity: WebActivity) = searchSettingsGraph.inject(activity)
    override fun injectActivity(splashActivity: SplashActivity) = authGraph.inject(splashActivity)
    override fun injectFragment(splashFragment: SplashFragment) = authGraph.inject(splashFragment)
    override fun injectMenuAreaContentFragment(fragment: MenuAreaContentFragment) = homeGraph.inject(fragment)
    override fun injectSideMenuDialog(sideMenuDialog: SideMenuDialog) = homeGraph.inject(sideMenuDialog)
    // A Unit body implements the injector without setting anything, so the target gets no members
    // from this component; the same holds for every other override here that returns Unit.
    override fun injectPinnedMenuFragment(pinnedMenuFragment: PinnedMenuFragment) = Unit
    override fun inject(dialog: AuthRetryErrorRightMeltaDex) = authGraph.inject(dialog)
    override fun inject(fragment: ChooseAuthTypeFragment) = authGraph.inject(fragment)
    override fun inject(fragment: FttbInactiveFragment) = authGraph.inject(fragment)
    override fun inject(fragment: MobileNumberFragment) = Unit
    override fun inject(fragment: MobileNumberNotConnectedFragment) = Unit
    override fun inject(activity: LogoutActivity) = authGraph.inject(activity)
    override fun inject(dialog: LogoutDialogFragment) = Unit
    override fun inject(fragment: ChangeProfileFragment) = authGraph.inject(fragment)
    override fun inject(fragment: ProfilePasswordFragment) = authGraph.inject(fragment)
    // ProfileSettingsFragment goes to paymentGraph, not authGraph, along with the subscription and
    // payment screens below.
    override fun injectFragment(fragment: ProfileSettingsFragment) = paymentGraph.inject(fragment)
    override fun injectAbstractDialog(dialog: AbstractQRCodeDialog) = mainGraph.inject(dialog)
    override fun inject(dialog: AdvertisingDownloadsQrCodeDialog) = mainGraph.inject(dialog)
    override fun injectDialog(dialog: AbstractProfileQrCodeDialog) = mainGraph.inject(dialog)
    override fun injectAskPinCodeFragment(fragment: AskPinCodeFragment) = authGraph.inject(fragment)
    override fun injectSettingsFragment(settingsFragment: SettingsFragment) = searchSettingsGraph.inject(settingsFragment)
    // The subscription activity, list, details and more-content screens all receive members from
    // the one paymentGraph instance.
    override fun injectSubscriptionActivity(subscriptionActivity: SubscriptionActivity) = paymentGraph.inject(subscriptionActivity)
    override fun inject(fragment: SubscriptionListFragment) = paymentGraph.inject(fragment)
    override fun injectSubscriptionDetailsFragment(subscriptionDetailsFragment: SubscriptionDetailsFragment) =
        paymentGraph.inject(subscriptionDetailsFragment)
    override fun injectSubscriptionMoreContentFragment(subscriptionMoreContentFragment: com.ixdezo.tv.ui.profile.subscription.assetgroup.SubscriptionMoreContentFragment) =
        paymentGraph.inject(subscriptionMoreContentFragment)
    override fun inject(fragment: SubscriptionCallbackMeFragment) = Unit
    override fun inject(dialog: com.ixdezo.tv.ui.profile.subscription.details.dialog.SubscriptionInfoDialog) = Unit
    override fun inject(activity: NoAvailableContentActivity) = paymentGraph.inject(activity)
    override fun inject(fragment: NoAvailableContentFragment) = paymentGraph.inject(fragment)
    override fun injectPaymentDialog(paymentDialog: PaymentDialog) = paymentGraph.inject(paymentDialog)
    // This one override handles every SubscriptionBaseFragment subclass, whatever its concrete
    // type.
    override fun inject(page: SubscriptionBaseFragment) = paymentGraph.inject(page)
    override fun inject(dialog: InfoDialog) = paymentGraph.inject(dialog)
    // Only ToastDialogFragment instances get toastHolder; any other BaseToastDialogFragment passes
    // through untouched. The holder is mainGraph's, so the first toast builds mainGraph.
    override fun inject(tip: BaseToastDialogFragment) {
        if (tip is ToastDialogFragment) tip.toastNavigationData = mainGraph.toastHolder
    }
    override fun injectPaymentMethodsFragment(paymentMethodsFragment: PaymentMethodsFragment) = Unit
    override fun injectProductListFragment(productListFragment: ProductListFragment) = paymentGraph.inject(productListFragment)
    override fun injectLightStartFragment(fragment: LightStartFragment) = paymentGraph.inject(fragment)
    override fun injectNasnagaFragment(fragment: NasnagaFragment) = Unit
    override fun injectSuperPowerFragment(fragment: SuperPowerFragment) = paymentGraph.inject(fragment)
    override fun injectSuperPowerPlusFragment(fragment: SuperPowerPlusFragment) = Unit
    override fun injectKinoUltraFragment(fragment: KinoUltraFragment) = Unit
    override fun injectSubmitPayment(submitPaymentDialog: SubmitPaymentFragment) = Unit
    override fun injectTariffSelection(tariffSelectionFragment: TariffSelectionFragment) = Unit
    override fun injectWebPayment(webPaymentDialog: WebPaymentFragment) = Unit
    override fun injectPromoDialog(promoDialog: PromoHostFragment) = Unit
    override fun injectFilterDialog(filterDialog: FilterDialog) = Unit
    override fun injectFilterListFragment(filterListFragment: FilterListFragment) = Unit
    override fun injectFilterSelectionFragment(filterSelectionFragment: FilterSelectionFragment) = Unit
    override fun inject(livePlaybackActivity: LivePlaybackActivity) = liveGraph.inject(livePlaybackActivity)
    override fun inject(fragment: VerificationAge21CatfishFragment) = liveGraph.inject(fragment)
    override fun inject(fragment: BlockedCatfishFragment) = liveGraph.inject(fragment)
    override fun inject(fragment: com.ixdezo.tv.ui.live.control.LiveControlGlueFragment) = liveGraph.inject(fragment)
    override fun inject(fragment: com.ixdezo.tv.ui.profile.subscription.promo.catfish.PromoCatfishFragment) = liveGraph.inject(fragment)
    override fun injectHomeGridFragment(fragment: HomeGridFragment) = gridGraph.inject(fragment)
    override fun injectGalleryFragment(galleryFragment: GalleryFragment) = gridGraph.inject(galleryFragment)
    override fun injectShowMoreAssetsFragment(fragment: ShowMoreAssetsFragment) = gridGraph.inject(fragment)
    override fun injectBigScreenFragment(bigScreenFragment: BigScreenFragment) = gridGraph.inject(bigScreenFragment)
    override fun inject(fragment: AssetDetailsGridFragment) = gridGraph.inject(fragment)
    override fun inject(fragment: AssetMoreInfoFragment) = Unit
    override fun inject(fragment: CastAndCrewGridFragment) = gridGraph.inject(fragment)
    override fun injectFilterDialogResult(providerGridFragment: FilterDialogResultFragment) = gridGraph.inject(providerGridFragment)
    override fun inject(fragment: AutoPlayNextMovieFragment) = gridGraph.inject(fragment)
    // The VOD activity, fragment, player content and controls share detailsGraph with the player
    // settings injection above.
    override fun injectFragment(vodPlaybackFragment: VodPlaybackFragment) = detailsGraph.inject(vodPlaybackFragment)
    override fun injectActivity(vodPlaybackActivity: VodPlaybackActivity) = detailsGraph.inject(vodPlaybackActivity)
    override fun injectFragment(unsafeCastFragment: VodPlayerContentFragment) = detailsGraph.inject(unsafeCastFragment)
    override fun inject(fragment: VideoPlaybackControlGlueFragment) = detailsGraph.inject(fragment)
    // SortingDialog goes to liveGraph rather than to the graph of the filter screens, whose
    // injections do nothing.
    override fun injectSortingDialog(sortingDialog: SortingDialog) = liveGraph.inject(sortingDialog)
    override fun injectSearchFragment(searchFragment: SearchFragment) = searchSettingsGraph.inject(searchFragment)
    override fun injectSearchBrowseFragment(searchBrowseFragment: SearchBrowseFragment) = searchSettingsGraph.inject(searchBrowseFragment)
    override fun injectHistoryFragment(historyFragment: HistoryFragment) = searchSettingsGraph.inject(historyFragment)
    override fun injectDevSettingsActivity(activity: DevSettingsActivity) = searchSettingsGraph.inject(activity)
    /** The vote screen has no injected members; its view model comes from the search and settings graph. */
    override fun inject(fragment: VoteFragment) = Unit
    // The receiver's wfSession is the one DataGraph holds, read when the receiver is injected.
    override fun inject(receiver: com.ixdezo.tv.service.LocaleChangeReceiver) { receiver.wfSession = data.wfSession }
}
