package com.ixdezo.tv.di

import com.brimetec.data.repository.SubscriptionContentAreaRepository
import banners.PromoBannerFactory
import channels.ChannelRepository
import com.brimetec.data.repository.promo_order.PromoOrderRepository
import favorites.FavoriteChannelRepository
import groups.GroupRepository
import promo.order.PromoOrderSource
import com.commonWildfire.dto.billing.mapper.BalanceResponseMapper
import com.commonWildfire.dto.billing.mapper.PaymentOrderResponseMapper
import com.commonWildfire.dto.billing.mapper.StatusPaymentOrderMapper
import com.commonWildfire.dto.play.mapper.PlayableInfoResponseMapper
import io.reactivex.disposables.CompositeDisposable
import live.InMemoryLiveCache
import live.LiveRepository
import live.epg.ProgramRepository
import tv.live.switcher.ChannelLastSelectionManager
import com.ixdezo.android.data.storage.db.asset.AssetsDb
import com.brimetec.data.content.local.ContentAreaDB
import tv.oneplusone.ui.menu.data.db.MenuDB
import android.content.Context
import android.content.SharedPreferences
import app.decreasespeed.di.FirestoreModule
import com.ixdezo.tv.analytics.AnalyticsPropertiesManager
import com.ixdezo.tv.analytics.AnalyticsTracker
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import app.language.LanguageProvider
import com.ixdezo.android.domain.model.login.User
import com.ixdezo.tv.domain.experiment.decrease_speed.DecreaseSpeedExperimentUseCase
import com.ixdezo.tv.ui.settings.preferences.animation.AnimationSettingPreferencesImpl
import com.ixdezo.tv.usecase.ObserveAuthStateChange
import profile.ProfileRepository
import profile.ProfileLocalSource
import com.ixdezo.android.data.feature.profile.ProfileRepositoryImpl
import com.ixdezo.tv.cache.ContentCacheManager
import com.ixdezo.tv.ui.profile.subscription.purchase.OrderCallback
import language.AppLanguageProvider
import app.payment.promo.SucceedPurchaseAnalyticsManager
import app.di3.LoggingModule
import app.di3.NetworkModule
import decreasespeed.DecreaseSpeedFirestoreRepository
import app.logging3.LogSenderProvider
import app.remoteconfig.ElasticRemoteConfigLogger
import auth.AuthState
import auth.UnauthorizedListener
import com.brimetec.data.local.OkHttpWfFactory
import com.brimetec.data.login.LoginSourceRepository
import com.brimetec.data.network.interceptor.PaymentsHeaderInterceptor
import com.ixdezo.android.payment.PaymentManager
import com.brimetec.data.network.wildfire.WFSession
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.brimetec.domain.auth.LoginRepository
import com.google.gson.GsonBuilder
import com.ixdezo.android.data.network.elasticsearch.ElasticSearchConfig
import com.ixdezo.android.data.network.elasticsearch.ElasticSearchHelper
import com.ixdezo.tv.ui.live.epg.tips.EpgTipsState
import com.ixdezo.tv.util.UserTypeProvider
import headers.DeviceSessionInfo
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import app.settings.LivePrefs
import app.settings.SettingsReader
import app.storage.UserPrefsImpl
import com.brimetec.data.local.LocalStorage
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfoManager
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerParams
import net.ixrino.NetworkTypeResolver
import resources.ResourceProvider
import system.MemoryInfoProvider
import user.session.SessionManager
import app.remoteconfig.RemoteConfigSource
import com.brimetec.data.local.ProfileManager
import com.brimetec.data.network.interceptor.WFHeadersProvider
import com.brimetec.domain.network.model.wildfire.types.Configuration
import com.ixdezo.config.firebase.RemoteConfigFacade
import com.ixdezo.config.firebase.logging.FirebaseConfigLogger
import com.ixdezo.config.firebase.module.RemoteConfigModule
import com.ixdezo.config.firebase.module.RemoteConfigsDelegate
import com.ixdezo.config.firebase.module.RemoteConfigsHolder
import config.remote.RemoteConfigProvider
import device.identity.DeviceIdStore
import firebase.config.di.FirebaseConfigModule
import promo.catfish.PromoCatfishBannerLockedUpPeriodMapper
import promo.catfish.RemoteConfigTimeUnitMapper
import subscriptions.SubscriptionsUseCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brimetec.data.subscription.SubscriptionRepositoryImpl
import com.brimetec.domain.subscription.ProductRepository
import com.brimetec.domain.subscription.SubscriptionInMemoryStorage
import navigation.destination.ActionEvent
import com.brimetec.data.content.local.ContentAreaEntityMapper
import com.brimetec.data.content.local.ContentAreaLocalStorage
import com.brimetec.data.content.remote.ContentAreaRemoteStorage
import com.brimetec.domain.contentarea.ContentAreaTvRepository
import com.commonWildfire.dto.area.mapper.ContentAreaMapper
import com.brimetec.data.network.wildfire.WildfireNetworkService

/**
 * The data part's singletons (remote config, configuration, preferences, the session and sign-in,
 * the network, logging, analytics pieces), each built once, on first use, through the app's
 * modules (the account and menu components' providers through app.di3.AccountComponent
 * and MenuComponent). Where the module that holds a provide method is not in the build (the di_new modules,
 * app.di3.DomainModule), the method's body is repeated and named.
 */
class DataGraph(val context: Context) {
    private val account = app.di3.AccountComponent()
    private val menus = app.di3.MenuComponent()

    private val firebaseConfigModule = FirebaseConfigModule()
    val appModule4 = app.di4.AppModule()
    val tvServices = app.di4.TvServicesModule()
    val dataModule = app.di3.DataModule()
    val liveModule = app.di2.LiveModule()
    val playerModule = app.di3.PlayerModule()
    val cacheModule = app.di3.CacheModule()
    private val networkModule = NetworkModule()

    /** As app.di4.AppModule.provideSharedPreferences. */
    val sharedPreferences: SharedPreferences by lazy { appModule4.provideSharedPreferences(context) }

    /** As app.di4.AppModule.provideContentAreaDatabase. */
    val contentAreaDb: ContentAreaDB by lazy { appModule4.provideContentAreaDatabase(context) }

    /** As app.di4.AppModule.provideAssetsDatabase. */
    val assetsDb: AssetsDb by lazy { appModule4.provideAssetsDatabase(context) }

    /** The live repository: no first-commit module builds ProgramRepository; its live API is the Wildfire service. */
    val liveRepository: LiveRepository by lazy {
        ProgramRepository(assetsDb, wildfireNetworkService, InMemoryLiveCache { profileManager.active?.id }, CompositeDisposable())
    }

    /** As app.di2.LiveModule.provideChannelLastSelectionManager. */
    val channelLastSelectionManager: ChannelLastSelectionManager by lazy { liveModule.provideChannelLastSelectionManager(liveRepository) }

    /** As app.di4.AppModule.provideMenuDatabase. */
    val menuDb: MenuDB by lazy { appModule4.provideMenuDatabase(context) }

    /** The menu stack over menuDb. */
    val menuStackDataRepository by lazy { account.provideMenuStackDataRepository(menuDb) }

    /** As app.di4.AppModule.provideProfileManager. */
    val profileManager: ProfileManager by lazy { appModule4.provideProfileManager(context) }

    private val appModule = app.di.AppModule()

    val deviceIdProvider: DeviceIdStore by lazy { appModule.provideDeviceIdProvider(sharedPreferences) }

    /** As app.di4.AppModule.provideResourcesProvider. */
    val resourceProvider: ResourceProvider by lazy { appModule4.provideResourcesProvider(context) }

    /** The base URLs from the environment's resources. */
    val serverParams: ServerParams by lazy { networkModule.provideServerParams(resourceProvider) }

    /** As app.di4.AppModule.provideServerInfoManager. */
    val serverInfoManager: ServerInfoManager by lazy { appModule4.provideServerInfoManager(sharedPreferences, serverParams) }

    /** As app.di4.AppModule.provideUserPrefs. */
    val userPrefs: UserPrefsImpl by lazy { appModule4.provideUserPrefs(context) }

    val settingsReader: SettingsReader get() = userPrefs

    /** As app.di4.AppModule.provideLivePrefs. */
    val livePrefs: LivePrefs by lazy { appModule4.provideLivePrefs(sharedPreferences) }

    /** As app.di4.AppModule.provideEpgTipsStorage. */
    val epgTipsState: EpgTipsState by lazy { appModule4.provideEpgTipsStorage(userPrefs) }

    /** As app.di4.AppModule.provideLocalCache. */
    val sessionManager: SessionManager by lazy { appModule4.provideLocalCache(settingsReader, livePrefs) }

    val localStorage: LocalStorage by lazy { account.provideLocalStorage(profileManager) }

    /** As app.di4.TvServicesModule.provideMemoryInfoProvider. */
    val memoryInfoProvider: MemoryInfoProvider by lazy { tvServices.provideMemoryInfoProvider(context) }

    /** As app.di4.TvServicesModule.provideConnectionTypeProvider. */
    val networkTypeResolver: NetworkTypeResolver by lazy { tvServices.provideConnectionTypeProvider(context) }

    val wfHeadersProvider: WFHeadersProvider by lazy { appModule.provideWFHeadersProvider(deviceIdProvider, profileManager) }

    /** As app.di4.AppModule.provideConfiguration. */
    val configuration: Configuration by lazy { appModule4.provideConfiguration(sharedPreferences, wfHeadersProvider) }

    val remoteConfigProvider: RemoteConfigProvider by lazy { RemoteConfigSource() }

    val remoteConfigTimeUnitMapper: RemoteConfigTimeUnitMapper by lazy {
        firebaseConfigModule.provideRemoteConfigTimeUnitMapper()
    }

    val lockedUpPeriodMapper: PromoCatfishBannerLockedUpPeriodMapper by lazy {
        firebaseConfigModule.provideLockedUpPeriodMapper(remoteConfigTimeUnitMapper)
    }

    val remoteConfigModule: RemoteConfigModule by lazy {
        firebaseConfigModule.provideRemoteConfig(lockedUpPeriodMapper, remoteConfigProvider)
    }

    val remoteConfigsHolder: RemoteConfigsHolder by lazy {
        firebaseConfigModule.provideRemoteConfigsHolder(remoteConfigModule)
    }

    val remoteConfig: RemoteConfigFacade by lazy { RemoteConfigsDelegate(remoteConfigsHolder, remoteConfigModule) }

    /** As app.di4.AppModule.provideSessionRepository. */
    val featureToggleManager: app.freeaccess.FeatureToggleManager by lazy {
        appModule4.provideSessionRepository(sharedPreferences, wildfireNetworkService, profileManager, remoteConfig)
    }

    /** As com.ixdezo.tv.di_new.module.app.AppModule.provideParentalControlRepository. */
    val parentalControlRepository: repository.ParentalControlRepository by lazy { repository.ParentalControlRepository() }

    val contentRepository by lazy { app.di3.UiComponent().provideContentRepository() }

    /** As the helper app.di4.AppModule takes for the home grids. */
    val gridLastZappedAreaIdHelper: app.tv.grid.helper.GridLastZappedAreaIdHelper by lazy { app.tv.grid.helper.GridLastZappedAreaIdHelper() }

    val firebaseConfigLogger: FirebaseConfigLogger by lazy {
        firebaseConfigModule.provideFirebaseConfigLogger(remoteConfigModule)
    }

    /** The scope of the data part's background work, as long as the app lives. */
    val appScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    // The network, as app.di3.NetworkModule provides it.

    /** 50 MiB under filesDir, one for every client. */
    val httpCache: Cache by lazy { networkModule.provideHttpCache(context) }

    /** Level NONE; also the generic interceptor. */
    val httpLoggingInterceptor: HttpLoggingInterceptor by lazy { networkModule.provideHttpLoggingInterceptor() }

    val emptyBodyInterceptor by lazy { networkModule.provideEmptyBodyInterceptor() }
    val timeoutHeaderInterceptor by lazy { networkModule.provideTimeoutHeaderInterceptor() }
    val wfLoggingInterceptor by lazy { networkModule.provideWfLoggingInterceptor() }
    val wfHeaderInterceptor by lazy { networkModule.provideWfHeaderInterceptor(wfHeadersProvider) }
    val wfHeaderInterceptorWithoutCookie by lazy { networkModule.provideWfHeaderInterceptorWithoutCookie(wfHeadersProvider) }
    val requestCacheInvalidator by lazy { networkModule.provideRequestCacheInvalidator(httpCache) }
    val invalidateCacheInterceptor by lazy { networkModule.provideInvalidateCacheInterceptor(requestCacheInvalidator, remoteConfig, appScope) }
    val cacheControlOverrideInterceptor by lazy { networkModule.provideCacheControlOverrideInterceptor(remoteConfig) }

    /** As app.di4.TvServicesModule.provideErrorByCodeProvider. */
    val errorByCodeProvider by lazy { tvServices.provideErrorByCodeProvider(context) }

    val baseOkHttpClient: OkHttpClient by lazy { networkModule.provideBaseOkHttpClient(httpLoggingInterceptor, emptyBodyInterceptor) }

    /** As app.di4.AppModule.provideProfileSessionHelper; the auth storage is asked for on each call. */
    val userTypeProvider: UserTypeProvider by lazy { appModule4.provideProfileSessionHelper(sessionManager, authInMemoryStorage) }

    /** As app.di4.TvServicesModule.provideDataProvider: the facts each log document carries. */
    val deviceSessionInfo: DeviceSessionInfo by lazy {
        tvServices.provideDataProvider(sessionManager, localStorage, userTypeProvider, networkTypeResolver, memoryInfoProvider, profileManager, wfHeadersProvider)
    }

    /**
     * As NetworkModule.provideElasticSearchService over the base client, with the base URL of the
     * environment (the backend stand-in) in place of the log service host the module names.
     */
    val elasticSearchHelper: ElasticSearchHelper by lazy {
        val retrofit = Retrofit.Builder()
            .baseUrl(serverParams.getProdUrl())
            .client(baseOkHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .build()
        ElasticSearchHelper(retrofit, ElasticSearchConfig.Environment.DEVICES, converter = tvServices.provideContentDataProvider(deviceSessionInfo))
    }

    val wfHttpFactory: OkHttpWfFactory by lazy {
        networkModule.provideWfHttpFactory(wfHeaderInterceptor, emptyBodyInterceptor, wfLoggingInterceptor, elasticSearchHelper,
            errorByCodeProvider, httpLoggingInterceptor, timeoutHeaderInterceptor, invalidateCacheInterceptor, httpCache, cacheControlOverrideInterceptor)
    }

    val wfHttpFactoryWithoutCookie: OkHttpWfFactory by lazy {
        networkModule.provideWfHttpFactoryWithoutCookie(wfHeaderInterceptorWithoutCookie, emptyBodyInterceptor, wfLoggingInterceptor,
            elasticSearchHelper, errorByCodeProvider, timeoutHeaderInterceptor, invalidateCacheInterceptor, httpLoggingInterceptor,
            httpLoggingInterceptor, httpCache, cacheControlOverrideInterceptor)
    }

    val requestBodyCreator by lazy { networkModule.provideRequestBodyCreator(serverInfoManager) }
    val profileMapper by lazy { dataModule.provideProfileMapper() }
    val profileSettingsMapper by lazy { dataModule.provideProfileSettingsMapper() }

    /** A request refused as unauthorized ends the session here (no logout call, which would be refused too). */
    val unauthorizedListener = UnauthorizedListener { loginSource.onSessionExpired() }

    val wfSession: WFSession by lazy {
        networkModule.provideWfSession(serverParams, requestBodyCreator, profileMapper, profileSettingsMapper, serverInfoManager,
            wfHttpFactory, wfHttpFactoryWithoutCookie, unauthorizedListener, sessionManager)
    }

    /** As the account component's provideLoginRepository: sign-in, sign-out and the auth state. */
    private val loginSource: LoginSourceRepository by lazy {
        LoginSourceRepository(profileManager, sessionManager, wfSession, profileMapper, serverParams)
    }

    val loginRepository: LoginRepository get() = loginSource

    /**
     * The login repository as the auth storage. Its users are built before it (the log documents
     * the session sends read the auth state), so each call asks for it then, as a Dagger Lazy would.
     */
    val authInMemoryStorage: AuthInMemoryStorage = object : AuthInMemoryStorage {
        override fun observeAuth(): Observable<AuthState> = loginRepository.observeAuth()
        override fun isAuth(): Boolean = loginRepository.isAuth()
        override fun hasAdditionalProfile(): Boolean = loginRepository.hasAdditionalProfile()
        override fun isAuthStateWasChanged(): Boolean = loginRepository.isAuthStateWasChanged()
    }

    /** As app.di3.LoggingModule.provideAnalyticsLogger over provideConsoleLogger. */
    val logSenderProvider: LogSenderProvider by lazy {
        LoggingModule().let { it.provideAnalyticsLogger(elasticSearchHelper, it.provideConsoleLogger()) }
    }

    /**
     * As app.di4.TvServicesModule.provideHttpClient (WF headers, then the payment session header,
     * then the generic interceptor; the environment's payment config gives its server's address).
     */
    val paymentManager: PaymentManager by lazy {
        tvServices.provideHttpClient(wfHeaderInterceptor, PaymentsHeaderInterceptor(profileManager), httpLoggingInterceptor, serverInfoManager)
    }

    private val firestoreModule = FirestoreModule()

    /** As FirestoreModule: the decrease-speed audience read from its Firestore collection. */
    val decreaseSpeedFirestoreRepository: DecreaseSpeedFirestoreRepository by lazy {
        firestoreModule.provideRepository(firestoreModule.provideGateway(firestoreModule.provideFirestore()))
    }

    // Analytics, as app.di4.AppModule provides it.

    /** As AppModule.provideFirebaseEventLogger. */
    val analyticsTracker: AnalyticsTracker by lazy { appModule4.provideFirebaseEventLogger(context) }

    /** As AppModule.provideFirebasePropertiesLogger. */
    val analyticsPropertiesManager: AnalyticsPropertiesManager by lazy { appModule4.provideFirebasePropertiesLogger(context) }

    val navigationHistory by lazy { menus.provideNavigationHistory() }
    val remoteKeyTracker by lazy { menus.getRemoteKeyTracker() }
    val lastPlayOriginHolder by lazy { playerModule.provideStaticHelper() }

    /** As AppModule.providePurchaseAnalyticsManager over TvServicesModule.providePromoOrderIdProvider. */
    val succeedPurchaseAnalyticsManager: SucceedPurchaseAnalyticsManager by lazy {
        appModule4.providePurchaseAnalyticsManager(tvServices.providePromoOrderIdProvider(), analyticsTracker)
    }

    /** As AnalyticsTrackerModule.provideAnalyticsTracker, i.e. app.di4.AppModule.provideAnalyticsManager. */
    val analyticsManager: AnalyticsEventTracker by lazy {
        appModule4.provideAnalyticsManager(analyticsTracker, analyticsPropertiesManager, navigationHistory,
            succeedPurchaseAnalyticsManager, remoteKeyTracker, lastPlayOriginHolder)
    }

    /** As app.di4.AppModule.provideLanguageProvider. */
    val languageProvider: LanguageProvider by lazy { appModule4.provideLanguageProvider(context) }

    val appPreferenceStore by lazy { menus.getAppPreferenceStore(context) }

    /** As AppModule.provideStartPagePreferences (store, analytics, resources). */
    val startPagePreferences by lazy { appModule4.provideStartPagePreferences(appPreferenceStore, resourceProvider, analyticsManager) }

    /** As AppModule.provideAnimationSettingPreferences. */
    val animationSettingPreferences: AnimationSettingPreferencesImpl by lazy {
        appModule4.provideAnimationSettingPreferences(appPreferenceStore, resourceProvider, analyticsManager) as AnimationSettingPreferencesImpl
    }

    /** As AppModule.provideAutoPlayTrailerPreferences. */
    val autoPlayTrailerPreferences by lazy { appModule4.provideAutoPlayTrailerPreferences(appPreferenceStore, resourceProvider, analyticsManager) }

    /** As AppModule.provideFirebaseUserPropertiesUpdater (provideTvAnalyzer, provideDeviceRamProvider). */
    val updateAllFirebaseUserPropertiesUseCase by lazy {
        appModule4.provideFirebaseUserPropertiesUpdater(analyticsManager, startPagePreferences, animationSettingPreferences,
            autoPlayTrailerPreferences, languageProvider, appModule4.provideTvAnalyzer(), context, appModule4.provideDeviceRamProvider(context))
    }

    /**
     * ProfileRepositoryImpl's local source: the session's user is the profile in use, the users
     * its child-user load saves are the account's users (the profile in use first).
     */
    val profileLocalSource: ProfileLocalSource = object : ProfileLocalSource {
        private val users = androidx.lifecycle.MutableLiveData<List<User>>()
        override fun getCurrentUser(): User? = sessionManager.getUser()
        override fun saveProfile(user: User, saveToDisk: Boolean) = sessionManager.setUser(user, saveToDisk)
        override fun confirmVerifiedAge(isConfirm: Boolean) = wildfireNetworkService.requestConfirmAge21(isConfirm)
        override fun getUsers(): androidx.lifecycle.LiveData<List<User>> = users
        override fun refreshProfile(): io.reactivex.Completable = profileRepository.getChildUsers().ignoreElement()
        override fun saveProfiles(users: List<User>, saveToDisk: Boolean) =
            this.users.postValue(listOfNotNull(getCurrentUser()) + users.filter { it.id != getCurrentUser()?.id })
    }

    /** As di_new RepositoryModule.profileRepository (the two stores it takes, ProfileRepositoryImpl calls nothing on). */
    val profileRepository: ProfileRepository by lazy {
        ProfileRepositoryImpl(wildfireNetworkService, object : local.DeviceStore {}, object : local.ProfileSettingsStore {}, profileLocalSource)
    }

    /** The account password and purchase confirmations at the backend, over the network service. */
    val userPasswordRepository: app.repository.UserPasswordRepository by lazy { api.account.PurchaseRepositoryImpl(wildfireNetworkService) }

    /** As app.di3.PasswordChangeUseCaseFactory.providePasswordChangeUseCase. */
    val passwordChangeUseCase by lazy { password.change.PasswordChangeUseCase(userPasswordRepository) }

    /** As app.di3.DomainModule.provideDecreaseSpeedExperimentUseCase. */
    val decreaseSpeedExperimentUseCase by lazy {
        DecreaseSpeedExperimentUseCase(remoteConfig, profileRepository, decreaseSpeedFirestoreRepository)
    }

    /** As AppModule.provideHdrUserPropertiesUseCase over provideCodecHdrMapper and provideAnalyticsProperties. */
    val deviceInfoReporter by lazy {
        appModule4.provideHdrUserPropertiesUseCase(analyticsManager, appModule4.provideCodecHdrMapper(appModule4.provideAnalyticsProperties()))
    }

    /** As AppModule.provideObserveAuthStateChange, with provideCoroutineScope's scope. */
    val observeAuthStateChange: ObserveAuthStateChange by lazy {
        appModule4.provideObserveAuthStateChange(authInMemoryStorage, epgTipsState, sessionManager, appModule4.provideCoroutineScope(),
            updateAllFirebaseUserPropertiesUseCase, decreaseSpeedExperimentUseCase, deviceInfoReporter)
    }

    val clearCacheWithReasonListener by lazy { app.di3.UiModule().provideClearCacheListener() }

    /** As app.di4.AppModule.provideTvCache. */
    val switchProfileListener by lazy { appModule4.provideTvCache() }

    /** The content language is the app's chosen language. */
    val appLanguageProvider = AppLanguageProvider { languageProvider.currentLocale() }

    /**
     * Stands in the order callback's place until SubscriptionOrderHandler (the payment domain's
     * handler, over the subscription manager and the asset repository) compiles; the cache manager
     * only holds it.
     */
    val orderCallback: OrderCallback by lazy {
        tvServices.provideSubscriptionOrderHandler(subscriptionManager, assetRepository, clearCacheWithReasonListener)
    }

    /**
     * As app.di3.ContentCacheManagerProvider2 / CacheModule.provideContentCacheManager, with the
     * content area and content group preview caches and the content fetcher's kept first pages registered.
     */
    val contentCacheManager: ContentCacheManager by lazy {
        ContentCacheManager(orderCallback, loginRepository, appLanguageProvider, clearCacheWithReasonListener, switchProfileListener).apply {
            registerCache("cache_content_area", contentAreaCacheResource)
            registerCache("cache_content_group_asset_preview", contentGroupPreviewCache)
            registerCache("cache_content_group_first_page", contentFetcher as cache2.Cache)
        }
    }

    /** The remote config changes, logged to the log service. */
    val tvConfigLogger: ElasticRemoteConfigLogger by lazy { appModule4.provideSearchRepository(elasticSearchHelper) }

    // The backend's DTO mappers, built as app.di3.DataModule and NetworkModule build them.
    val productTypeMapper by lazy { dataModule.provideProductTypeMapper() }
    val paymentLabelResponseMapper by lazy { dataModule.providePaymentLabelMapper() }
    val minimalPriceResponseMapper by lazy { dataModule.provideMinimalPriceMapper(productTypeMapper) }
    val imagePoolMapper by lazy { dataModule.provideImagePoolMapper() }
    val assetResponseMapper by lazy { dataModule.provideAssetResponseMapper(paymentLabelResponseMapper, minimalPriceResponseMapper) }
    val contentGroupInfoMapper by lazy { dataModule.provideContentGroupInfoMapper() }
    val programPlayTypeMapper by lazy { dataModule.provideProgramPlayTypeMapper() }
    val programResponseMapper by lazy { dataModule.provideProgramResponseMapper(programPlayTypeMapper) }
    val epgResponseMapper by lazy { dataModule.provideEpgResponseMapper(programPlayTypeMapper) }
    val playableInfoResponseMapper by lazy { PlayableInfoResponseMapper() }
    val orderMapper by lazy { dataModule.provideOrderMapper() }
    val tariffMapper by lazy { dataModule.provideTariffMapper(dataModule.provideDurationMapper()) }
    val balanceResponseMapper by lazy { BalanceResponseMapper() }
    val paymentOrderResponseMapper by lazy { PaymentOrderResponseMapper() }
    val statusPaymentOrderMapper by lazy { StatusPaymentOrderMapper() }
    val adBannerDTOMapper by lazy { dataModule.provideAdBannerMapper() }

    /** The payment screens' last subscription action, kept in memory for the screen that reads it next. */
    val subscriptionInMemoryStorage: SubscriptionInMemoryStorage = object : SubscriptionInMemoryStorage {
        private val action = MutableLiveData<ActionEvent?>()
        override fun saveSubscriptionAction(data: ActionEvent?) = action.postValue(data)
        override fun getSubscriptionActionLiveData(): LiveData<*> = action
    }

    /**
     * As di_new RepositoryModule.productRepository: test payments off (false), so every order goes to
     * the backend, over the network service's subscription API.
     */
    val productRepository: ProductRepository by lazy {
        SubscriptionRepositoryImpl(subscriptionInMemoryStorage, false, wildfireNetworkService)
    }

    /** As DomainModule.provideSubscriptionProductUseCase. */
    val subscriptionsUseCase by lazy { SubscriptionsUseCase(productRepository, clearCacheWithReasonListener) }

    /** As app.di4.TvServicesModule.providePromoOrderManager, over providePromoOrderIdProvider. */
    val promoOrderManager by lazy { tvServices.providePromoOrderManager(resourceProvider, tvServices.providePromoOrderIdProvider()) }

    /** As DataModule.provideSubscriptionDetailsMapper: an asset's genres, year and length in one line. */
    val assetDescriptionFormatter by lazy { dataModule.provideSubscriptionDetailsMapper(resourceProvider) }

    /** As app.di4.AppModule.provideSuperpowerDayProvider. */
    val superpowerDayProvider by lazy { appModule4.provideSuperpowerDayProvider(context) }

    /** As app.di3.DataModule.provideProductContentAreaMapper. */
    val productContentAreaMapper by lazy { dataModule.provideProductContentAreaMapper(resourceProvider) }

    val compilationQuickFilterMapper by lazy { account.provideCompilationQuickFilterMapper() }

    /** As app.di4.TvServicesModule.provideContentGroupResponseRecommendationMapper over provideVodRecommendationMapper. */
    val contentGroupResponseRecommendationMapper by lazy {
        tvServices.provideContentGroupResponseRecommendationMapper(
            tvServices.provideVodRecommendationMapper(appModule4.provideImageUrlResolver(), imagePoolMapper))
    }

    val wildfireNetworkService: WildfireNetworkService by lazy {
        networkModule.provideWildfireNetworkService(assetResponseMapper, programResponseMapper, epgResponseMapper,
            productContentAreaMapper, superpowerDayProvider, wfSession, tariffMapper, compilationQuickFilterMapper,
            contentGroupResponseRecommendationMapper, adBannerDTOMapper, remoteConfig, sessionManager)
    }

    /**
     * The content areas, as com.ixdezo.tv.di_new.module.RepositoryModule.contentAreaTvRepository
     * builds them, over the stored areas (areas.db, the fetch time in the app preferences) and the
     * backend's.
     */
    val contentAreaTvRepository: ContentAreaTvRepository by lazy {
        account.provideContentAreaTvRepository(
            ContentAreaRemoteStorage(ContentAreaMapper(), wfSession),
            ContentAreaLocalStorage(contentAreaDb, ContentAreaEntityMapper(), sharedPreferences))
    }

    /** The asset repository (every AssetRepository import name points at its interface). */
    val assetRepository: com.brimetec.domain.asset.AssetRepository by lazy { com.brimetec.data.asset.SessionAssetRepository(assetsDb, wildfireNetworkService, wfSession) }

    /** Playback's episode pages, over the asset repository's season read. */
    val assetSourceRepository: com.brimetec.data.asset.AssetSourceRepository by lazy { com.brimetec.data.asset.SeasonAssetSourceRepository(assetRepository) }

    val contentGroupRepository by lazy { account.provideContentGroupRepository(wildfireNetworkService) }

    /** As app.di4.TvServicesModule.provideUserProfileRepository: the selected live channel's holder. */
    val userProfileRepository by lazy { tvServices.provideUserProfileRepository() }

    /** A group's compilations as quick filters. */
    val compilationRemoteRepository by lazy { account.provideCompilationRemoteRepository(wildfireNetworkService) }

    /** As di_new RepositoryModule.promoOrderRepository, over the promo-order source (the network service's promo-order API). */
    val promoOrderRepository by lazy { PromoOrderRepository(PromoOrderSource(wildfireNetworkService)) }

    /** The live channel groups' channels and the groups of a kind, over the network service. */
    private val channelRepository = object : ChannelRepository {
        override fun getChannels(groupId: String, offset: Int, limit: Int) =
            wildfireNetworkService.requestAssetsByContentGroup(groupId, if (limit > 0) offset / limit else 0, limit)
    }
    private val groupRepository = object : GroupRepository {
        override fun getGroup(type: String) = contentAreaTvRepository.getContentAreas()
            .flattenAsFlowable { it }
            .concatMapSingle { area -> wildfireNetworkService.requestWelviLia(area.id, 0, false) }
            .toList()
            .map { groups -> groups.flatten().filter { it.type.name == type } }
    }
    val favoriteChannelRepository = object : FavoriteChannelRepository {
        override fun addToFavorites(assetId: String) = assetRepository.addToFavorite(assetId).map<Any> { it }
        override fun removeFromFavorites(assetId: String) = assetRepository.removeFromFavorite(assetId).map<Any> { it }
    }

    /** As app.di4.AppModule.providePromoBannerPrefs: the promo banners' interaction count. */
    val promoBannerPrefs by lazy { appModule4.providePromoBannerPrefs(context) }

    /** As app.di4.TvServicesModule.provideSubscriptionManager: the subscriber's orders and promo banners. */
    val subscriptionManager by lazy {
        tvServices.provideSubscriptionManager(
            favoriteChannelRepository, channelRepository,
            promoBannerPrefs,
            productRepository, groupRepository, promoOrderRepository, PromoBannerFactory(resourceProvider), profileManager, serverParams,
        )
    }
    /** As app.di4.TvServicesModule.provideDeepLinkRepository: the one pending deep-link action. */
    val deepLinkActionRepository by lazy { tvServices.provideDeepLinkRepository() }

    /**
     * The live area's content groups, as LiveAreaRepositoryImpl.loadContentGroup reads them (from
     * the network service); the rest of that repository waits on the content-area data layer.
     */
    val liveAreaRepository = object : repository.LiveAreaRepository {
        override fun loadContentGroup(contentAreaId: String, offset: Int, limit: Int) =
            wildfireNetworkService.requestContentGroup(contentAreaId, offset, limit)
    }

    /** As app.di4.TvServicesModule.provideDeepLinkHandleUseCase (with provideDeepLinkMapper). */
    val deepLinkHandleUseCase by lazy {
        tvServices.provideDeepLinkHandleUseCase(liveAreaRepository, tvServices.provideDeepLinkMapper(), deepLinkActionRepository, analyticsManager)
    }

    /** The sign-in's own preferences, one store for every sign-in step. */
    val authDataStore by lazy { menus.provideAuthDataStore(context) }

    /** The sign-in retry panel's data. */
    val protoAuthDataStore by lazy { menus.provideProtoAuthDataStore(context) }

    /** The catfish banners' last show times. */
    val catfishDataStore by lazy { menus.provideCatfishDataStore(context) }

    /** As app.di3.DomainModule.provideAuthInteractor: every way of signing in. */
    val authInteractor by lazy {
        com.ixdezo.tv.usecase.AuthInteractor(authDataStore, loginRepository, protoAuthDataStore, catfishDataStore, analyticsManager)
    }

    /** The catalogue's filters, quick filters and sortings. */
    val filtersRepository by lazy { account.provideFiltersRepository(wfSession) }

    /** A product's content areas, their groups and assets. */
    val subscriptionContentAreaRepository: SubscriptionContentAreaRepository by lazy {
        account.provideSubscriptionContentAreaRepository(productContentAreaMapper, contentGroupInfoMapper, assetResponseMapper, superpowerDayProvider, wfSession, remoteConfig)
    }

    /** As app.di3.CacheModule.provideContentAreaCache: the content areas kept in their local store, refreshed on a time check. */
    val contentAreaCacheResource by lazy {
        cacheModule.provideContentAreaCache(contentAreaTvRepository,
            com.ixdezo.tv.util.ContentAreaProvider(resourceProvider, appModule4.provideDeviceManufacturer(context)))
    }

    /** As app.di3.CacheModule.provideCaRepository: the content areas read under a cache policy (the menus load them so). */
    val contentAreaResource by lazy { cacheModule.provideCaRepository(contentAreaCacheResource) }

    /**
     * The stream urls of asset trailers, kept in memory (at most the policy's size): in the place of
     * app.di3.CacheModule.provideTrailerCache, whose TrailerSource is another version of this resource.
     */
    val assetTrailerResource by lazy {
        com.ixdezo.tv.cache.resource.asset.AssetTrailerContentResource("cache_asset_trailer",
            com.ixdezo.android.data.cache.policy.CachePolicy(com.ixdezo.android.data.cache.policy.CachePolicy.Type.ALWAYS),
            wildfireNetworkService, playerModule.provideStreamResolver(executor.RequestExecutor(baseOkHttpClient)))
    }

    /** As app.di3.CacheModule.provideTrailerRepository: a trailer's url read under a cache policy. */
    val trailerResource by lazy { cacheModule.provideTrailerRepository(assetTrailerResource) }

    /** As TvServicesModule.provideContentGroupInfoUseCase. */
    val contentGroupInfoUseCase by lazy { tvServices.provideContentGroupInfoUseCase(contentGroupRepository, contentGroupInfoMapper) }

    /** As app.di4.TvServicesModule.provideVoteParams (and provideParamsProvider, the same object). */
    val votingArgs by lazy { tvServices.provideVoteParams(profileManager) }

    /** As app.di4.TvServicesModule.provideRequestManager (the WF protocol interceptor on its client). */
    val votingManager: voting.VotingManager by lazy {
        tvServices.provideRequestManager(tvServices.provideParamsProvider(votingArgs), wfHeaderInterceptor, context, serverInfoManager)
    }

    /** The PIN code requests of the network service. */
    val pinCodeRepository by lazy { account.providePinCodeRepository(wildfireNetworkService, livePrefs) }

    /** As app.di3.DataModule.provideVodMapper: assets as grid, details and promotion previews. */
    val contentPreviewMapper by lazy {
        dataModule.provideVodMapper(minimalPriceResponseMapper, paymentLabelResponseMapper, profileRepository,
            app.label.ContentMapper(resourceProvider), dataModule.provideEventChannelInfoMapper(), appModule4.provideAppContextHelper(context),
            featureToggleManager as app.freeaccess.FreeAccessManager, appModule4.provideDeviceInfoProvider(context), imagePoolMapper)
    }

    /** The catalogue's content over the session. */
    val contentFetcher by lazy {
        account.provideContentFetcher(contentPreviewMapper, dataModule.providePromoZonePreviewMapper(), wfSession)
    }

    /** As app.di3.CacheModule.provideContentGroupPreviewCache (its mapper as DataModule.provideVodMetadataMapper): content group pages kept as previews. */
    val contentGroupPreviewCache by lazy {
        cacheModule.provideContentGroupPreviewCache(contentFetcher, dataModule.provideVodMetadataMapper(contentPreviewMapper), contentGroupInfoMapper)
    }

    /** As app.di3.CacheModule.provideVodRepository: a content group's previews read under a cache policy (search's popular, grids, events). */
    val contentGroupResource by lazy { cacheModule.provideVodRepository(contentGroupPreviewCache) }

    /** As app.di3.DomainModule.provideVodContentGroupUseCase over provideChannelProgramLoader: a group's page (show more, grids), filtered or not. */
    val contentGroupLoader by lazy {
        app.tv.contentgroup.ContentGroupLoader(contentFetcher, contentGroupResource, tv.gallery.preview.ChannelProgramLoader(liveRepository))
    }

    /** As app.di4.TvServicesModule.provideContentGroupLiveChannelsUseCase: an area's groups, over the content group repository. */
    val contentGroupLiveChannelsUseCase by lazy { tvServices.provideContentGroupLiveChannelsUseCase(contentGroupRepository) }

    /** As app.di3.DomainModule.provideGetAssetAdBannerUseCase, its repository over the network service's advertising API. */
    val getAssetAdBannerUseCase by lazy {
        oneplusone.feature.shared.advertising.use_case.GetAssetAdBannerUseCase(account.provideAdvertisingRepository(wildfireNetworkService), remoteConfig)
    }

    /** Over the network service's playback API. */
    val playableInfoRepository by lazy { account.providePlayableInfoRepository(wildfireNetworkService, account.provideMap()) }
}
