/*
 * Builds the app's shared objects: preference wrappers, Room databases, analytics and Firebase
 * wrappers, network-session and auth pieces, recommendation APIs and the home-screen presenter.
 * Each provide function builds its result from the arguments it is given, and the class keeps no
 * fields of its own. Many outputs feed other functions here: the two Firebase wrappers build
 * AnalyticsTracker, which goes into the trailer and animation preferences; those, with the
 * start-page preferences, build SettingsPreferences. A few results depend on the Android API
 * level, and some providers may return null, so callers must handle a missing value.
 */
package com.ixdezo.tv.di_new.module.app

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.room.Room
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixdezo.tv.R
import com.ixdezo.android.data.storage.db.asset.AssetsDb
import com.ixdezo.tv.SharedPreferencesFactory
import com.ixdezo.tv.base.BaseFactory
import com.ixdezo.tv.base.crashhelper.CrashInfoHelper
import com.ixdezo.tv.cache.CacheManager
import com.ixdezo.tv.analytics.AnalyticsEventLogger
import com.ixdezo.tv.analytics.AnalyticsTracker
import com.ixdezo.tv.player.debug.monitoring.MonitoringLogger
import com.ixdezo.tv.player.debug.monitoring.MonitoringManager
import com.ixdezo.tv.player.helpers.stream.StreamAliveKeeper
import com.ixdezo.tv.ui.live.new_epg.tips.EpgTipsProvider
import com.ixdezo.tv.ui.live.new_epg.tips.EpgTipsProviderImpl
import com.ixdezo.tv.ui.main.grid.adapters.widgets.GridWidget
import com.ixdezo.tv.ui.main.grid.helpers.GridLayoutHelper
import com.ixdezo.tv.ui.main.grid.helpers.GridScrollHelper
import com.ixdezo.tv.ui.main.home.PinnedMenuListener
import com.ixdezo.tv.ui.main.image_helper.PromozoneManager
import com.ixdezo.tv.ui.promocode.PromocodeActivity
import com.ixdezo.tv.ui.recommendations.RecommendationsManager
import com.ixdezo.tv.ui.recommendations.api.ChannelRecommendContentApi
import com.ixdezo.tv.ui.recommendations.api.RecommendContentApi
import com.ixdezo.tv.ui.recommendations.api.RowRecommendContentApi
import com.ixdezo.tv.ui.settings.freature_toggle.FeatureToggleProvider
import com.ixdezo.tv.ui.settings.preferences.SettingsPreferences
import com.ixdezo.tv.ui.settings.preferences.animation.AnimationSettingPreferences
import com.ixdezo.tv.ui.settings.preferences.startpage.StartPagePreferences
import com.ixdezo.tv.ui.settings.preferences.trailer.AutoPlayTrailerPreferences
import com.ixdezo.tv.usecase.ObserveAuthStateChange
import com.ixdezo.tv.util.connection.ConnectionManager
import com.ixdezo.tv.util.manager.loader.ContentLoader
import com.ixdezo.tv.util.manufacture.Manufacture
import com.brimetec.data.content.local.ContentAreaDB
import com.brimetec.data.local.OkHttpWfFactory
import com.brimetec.data.local.ProfileManager
import com.brimetec.data.local.PromoBannerPrefs
import com.brimetec.data.local.UserPrefsDecorator
import com.brimetec.data.network.interceptor.WFHeadersProvider
import com.brimetec.data.network.wildfire.WFSession
import com.brimetec.data.network.wildfire.mapper.ProfileMapper
import com.brimetec.data.provider.superpower.SuperpowerDayProvider
import com.brimetec.data.provider.superpower.SuperpowerSharedPreferencesProvider
import com.brimetec.data.search.local.SearchTvHistoryDB
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.brimetec.domain.network.model.wildfire.RequestBodyCreator
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfoManager
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerParams
import com.brimetec.domain.network.model.wildfire.types.Configuration
import com.brimetec.domain.network.model.wildfire.types.Preferences
import com.brimetec.domain.use_case.content_group.ClearContentGroupCacheUseCase
import com.brimetec.util.ClearContentGroupCacheListener
import com.brimetec.util.ImageUrlResolver
import certificates.CertificateArrays
import userprefs.PreferencesProvider
import userprefs.ProfileSettingsPreferences
import userprefs.UserPreferences
import tracking.AnalyticsHelper
import tracking.FirebaseAnalyticsWrapper
import tracking.FirebaseEventLogger
import repository.ParentalControlRepository
import imageurls.ImageUrlResolverHolder
import appstate.AppStateStore
import homescreen.HomeScreenCallbacks
import elastic.ElasticConfigBuilder
import elastic.TrustChainMerger
import auth.AuthRepository
import app.promo.fragment.PromocodeFragmentFactory
import authdata.AuthRepositoryImpl
import authdata.AuthDataSource
import authdata.PreferencesAuthDataSource
import memory.MemoryStore
import navigation.HomeNavigationCallbacks
import contentgroup.ContentGroupCacheHolder
import featureflags.FeatureFlagSource
import homesections.HomeSectionCallbacks
import profile.ProfileDataSource
import profile.ProfileSettingsStore
import settings.PromoBannerPreferences
import repository.BoundRepository
import home.HomeScreenPresenter
import network.ApiHttpClient
import sharedprefs.SharedPreferencesHelper
import homerows.HomeAdapterState
import homerows.HomeCardState
import homerows.HomeCarouselState
import homerows.HomeFocusState
import homerows.HomeItemState
import homerows.HomeMenuState
import homerows.HomeRowCallbacks
import homerows.HomeRowState
import homerows.HomeSectionState
import settingsstore.PreferenceStore
import stream.StreamSource
import stream.StreamStatusListener
import disposables.DisposableContainer
import resources.ResourceProvider
import promozone.PromozoneCallbacks
import promozonestate.PromozoneState
import okhttp3.OkHttpClient
import java.security.cert.X509Certificate

/**
 * Stateless holder of factory functions; apart from bindRepository, provideImageUrlResolver and
 * provideNotificationManager, each function constructs a new object on every call.
 */
class AppModule {

    /**
     * Bundles the three per-setting preference objects that provideStartPagePreferences,
     * provideAutoPlayTrailerPreferences and provideAnimationSettingPreferences build, passing them
     * in that same positional order.
     */
    fun provideSettingsPreferences(
        startPagePreferences: StartPagePreferences,
        autoPlayTrailerPreferences: AutoPlayTrailerPreferences,
        animationSettingPreferences: AnimationSettingPreferences
    ): SettingsPreferences = SettingsPreferences(
        startPagePreferences, autoPlayTrailerPreferences, animationSettingPreferences
    )

    /**
     * Wraps whatever SharedPreferences is passed in; provideSharedPreferences in this class is one
     * source of that instance.
     */
    fun providePreferences(sharedPreferences: SharedPreferences) = Preferences(sharedPreferences)

    fun provideProfileManager(context: Context, serverParams: ServerParams) =
        ProfileManager(context, serverParams)

    /**
     * Opens the "prefKeyUser" preferences file, which is separate from the "user_prefs" file that
     * provideUserPrefs opens. The result is typed as the PromoBannerPreferences interface, so
     * callers never depend on PromoBannerPrefs directly.
     */
    fun providePromoBannerPrefs(context: Context): PromoBannerPreferences {
        val sharedPreferences = SharedPreferencesHelper.open(context, "prefKeyUser")
        return PromoBannerPrefs(sharedPreferences)
    }

    /**
     * Returns a new PromocodeFragmentFactory on each call, exposed only as the activity's
     * FragmentFactory type.
     */
    fun providePromocodeListener(): PromocodeActivity.FragmentFactory = PromocodeFragmentFactory()

    /**
     * Pure pass-through: all 21 arguments go to the presenter constructor positionally in the same
     * order. Adding, removing or reordering a constructor parameter therefore needs the matching
     * edit here. Many of the arguments are factories or companion objects rather than ready state,
     * so the presenter receives builders along with a few ready objects such as menuState.
     */
    fun provideHomeScreenPresenter(
        gridLayoutHelper: GridLayoutHelper,
        gridScrollHelperFactory: GridScrollHelper.Companion.Factory,
        homeScreenCallbacks: HomeScreenCallbacks,
        animationSettingPreferences: AnimationSettingPreferences,
        contentLoader: ContentLoader,
        promozoneManager: PromozoneManager,
        promozoneCallbacks: PromozoneCallbacks,
        promozoneState: PromozoneState,
        cardStateHolderFactory: HomeCardState.Holder.Companion,
        gridWidgetFactory: GridWidget.Companion.Factory,
        sectionCallbacksFactory: HomeSectionCallbacks.Companion.Factory.Creator,
        focusStateFactory: HomeFocusState.Companion.Factory,
        sectionStateFactory: HomeSectionState.Companion.Factory,
        carouselStateFactory: HomeCarouselState.Holder.Companion,
        adapterStateFactory: HomeAdapterState.Companion.Factory,
        itemStateFactory: HomeItemState.Holder.Companion,
        rowStateFactory: HomeRowState.Companion.Factory,
        rowCallbacksFactory: HomeRowCallbacks.Companion.Factory,
        menuState: HomeMenuState,
        pinnedMenuListener: PinnedMenuListener,
        navigationCallbacks: HomeNavigationCallbacks
    ) = HomeScreenPresenter(
        gridLayoutHelper, gridScrollHelperFactory, homeScreenCallbacks, animationSettingPreferences, contentLoader,
        promozoneManager, promozoneCallbacks, promozoneState, cardStateHolderFactory, gridWidgetFactory, sectionCallbacksFactory, focusStateFactory,
        sectionStateFactory, carouselStateFactory, adapterStateFactory, itemStateFactory, rowStateFactory,
        rowCallbacksFactory, menuState, pinnedMenuListener, navigationCallbacks
    )

    /**
     * Picks the implementation by API level. On SDK 26 (Android 8.0) or higher, for example 28,
     * the channel-based API is used; on SDK 25 or lower the row-based one is used.
     */
    fun provideRecommendContentApi(
        context: Context, notificationManager: NotificationManager
    ): RecommendContentApi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // This branch does not use notificationManager; only the older row-based path needs it.
        ChannelRecommendContentApi(context)
    } else {
        RowRecommendContentApi(context, notificationManager)
    }

    /**
     * Only the context's resources reach the manager, and the argument order is reversed relative
     * to this function's parameters.
     */
    fun provideRecommendationsManager(
        context: Context, recommendContentApi: RecommendContentApi
    ) = RecommendationsManager(recommendContentApi, context.resources)

    fun provideLocalStorage(context: Context) = ResourceProvider(context)

    fun provideBaseFactory() = BaseFactory()

    /**
     * A file-backed Room database named "search.db", so its contents survive app restarts. The
     * builder calls that follow stand as written.
     */
    fun provideSearchTvHistoryDb(context: Context): SearchTvHistoryDB = Room
        .databaseBuilder(context, SearchTvHistoryDB::class.java, "search.db")
        .e()
        .d()

    /**
     * ServerInfoManager is given the same ServerParams type that the profile manager, feature
     * toggles and session factory also receive.
     */
    fun provideServerInfoManager(
        preferences: SharedPreferences,
        serverParams: ServerParams
    ) = ServerInfoManager(preferences, serverParams)

    fun provideAnalyticsHelper(): AnalyticsHelper = AnalyticsHelper()

    /**
     * Creates a fresh SharedPreferencesFactory on each call and returns what its create() yields.
     */
    fun provideSharedPreferences(context: Context) = SharedPreferencesFactory(context).create()

    fun provideMonitoringLogger(context: Context) = MonitoringLogger(context)

    fun provideStartPagePreferences(
        preferenceStore: PreferenceStore,
        resourceProvider: ResourceProvider
    ) = StartPagePreferences(preferenceStore, resourceProvider)

    fun provideStreamAliveKeeper(
        streamSource: StreamSource,
        streamStatusListener: StreamStatusListener
    ) = StreamAliveKeeper(streamSource, streamStatusListener)

    fun provideApiHttpClient(okHttpClient: OkHttpClient) = ApiHttpClient(okHttpClient)

    /**
     * Returns null when SuperpowerSharedPreferencesProvider yields no SharedPreferences; a
     * provider is built only when a non-null instance exists, so consumers must accept a null
     * SuperpowerDayProvider.
     */
    fun provideSuperpowerDayProvider(context: Context): SuperpowerDayProvider? {
        return SuperpowerSharedPreferencesProvider(context)
            .getSharedPreference()
            ?.let { sharedPreferences ->
                SuperpowerDayProvider(sharedPreferences)
            }
    }

    fun provideCache() = CacheManager()

    /**
     * Backed by the "user_prefs" file. The resulting UserPreferences feeds both
     * provideUserPrefsDecorator and provideEpgTipsProvider.
     */
    fun provideUserPrefs(context: Context) = UserPreferences(
        SharedPreferencesHelper.open(context, "user_prefs")
    )

    fun provideUserPrefsDecorator(userPreferences: UserPreferences) = UserPrefsDecorator(userPreferences)

    fun provideParentalControlRepository(authRepository: AuthRepository) = ParentalControlRepository(authRepository)

    fun provideAppStateStore() = AppStateStore()

    /**
     * Returns a session factory, not a session. okHttpWfFactory and okHttpWfFactoryForInterceptor
     * share one type, so swapping them would still compile; keep their positions matched to the
     * Factory constructor.
     */
    fun provideWFSessionFactory(
        serverParams: ServerParams,
        requestBodyCreator: RequestBodyCreator,
        profileMapper: ProfileMapper,
        serverInfoManager: ServerInfoManager,
        okHttpWfFactory: OkHttpWfFactory,
        okHttpWfFactoryForInterceptor: OkHttpWfFactory,
        contentGroupCacheHolder: ContentGroupCacheHolder,
        clearContentGroupCacheListener: ClearContentGroupCacheListener,
        clearContentGroupCacheUseCase: ClearContentGroupCacheUseCase
    ) = WFSession.Companion.Factory(
        serverParams,
        requestBodyCreator,
        profileMapper,
        serverInfoManager,
        okHttpWfFactory,
        okHttpWfFactoryForInterceptor,
        contentGroupCacheHolder,
        clearContentGroupCacheListener,
        clearContentGroupCacheUseCase
    )

    /**
     * Hands back the same AuthRepositoryImpl instance, viewed as BoundRepository; no new object is
     * created.
     */
    fun bindRepository(authRepository: AuthRepositoryImpl): BoundRepository = authRepository

    /**
     * The constructor takes the logger first and the wrapper second, the reverse of this
     * function's parameter order; both come from provideFirebaseEventLogger and
     * provideFirebaseAnalytics.
     */
    fun provideAnalyticsTracker(
        firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper, firebaseEventLogger: FirebaseEventLogger
    ) = AnalyticsTracker(firebaseEventLogger, firebaseAnalyticsWrapper)

    /**
     * Built from the same three dependencies as provideAutoPlayTrailerPreferences, so setting
     * changes in either can be reported through the shared AnalyticsTracker.
     */
    fun provideAnimationSettingPreferences(
        preferenceStore: PreferenceStore,
        resourceProvider: ResourceProvider,
        analyticsTracker: AnalyticsTracker
    ) = AnimationSettingPreferences(preferenceStore, resourceProvider, analyticsTracker)

    fun provideAuthRepositoryImpl(authDataSource: AuthDataSource) = AuthRepositoryImpl(authDataSource)

    /**
     * An in-memory Room database with no file name. Its data is lost when the process ends, and
     * each call creates a separate, empty database.
     */
    fun provideAssetsDb(context: Context): AssetsDb = Room
        .inMemoryDatabaseBuilder(context, AssetsDb::class.java)
        .e()
        .d()

    fun provideAutoPlayTrailerPreferences(
        preferenceStore: PreferenceStore,
        resourceProvider: ResourceProvider,
        analyticsTracker: AnalyticsTracker
    ) = AutoPlayTrailerPreferences(preferenceStore, resourceProvider, analyticsTracker)

    fun provideDisposableContainer() = DisposableContainer()

    /**
     * Configuration gets the SharedPreferences together with the WF header provider supplied by
     * the caller.
     */
    fun provideConfiguration(sharedPreferences: SharedPreferences, headersProvider: WFHeadersProvider) = Configuration(
        sharedPreferences, headersProvider
    )

    /**
     * The two integer arguments are passed positionally to ConnectionManager as fixed values.
     */
    fun provideConnectionManager(context: Context) = ConnectionManager(context, 1, 3)

    /**
     * Stored in "areas.db". fallbackToDestructiveMigration makes Room drop and recreate the tables
     * when the schema version changes without a migration, so stored areas are lost rather than
     * causing a crash.
     */
    fun provideContentAreaDb(context: Context): ContentAreaDB =
        Room.databaseBuilder(context, ContentAreaDB::class.java, "areas.db").fallbackToDestructiveMigration().build()

    fun provideCrashInfoHelper(context: Context) = CrashInfoHelper(context)

    fun provideMemoryStore() = MemoryStore()

    /**
     * Delegates to createElasticConfig, so the result is null on newer Android versions and
     * callers must allow for that.
     */
    fun provideElasticConfig(context: Context) = createElasticConfig(context)

    fun provideEpgTipsProvider(userPreferences: UserPreferences): EpgTipsProvider =
        EpgTipsProviderImpl(userPreferences)

    fun provideFeatureToggleProvider(
        sharedPreferences: SharedPreferences,
        featureFlagSource: FeatureFlagSource,
        profileManager: ProfileManager,
        serverParams: ServerParams
    ) = FeatureToggleProvider(
        sharedPreferences, featureFlagSource, profileManager, serverParams
    )

    /**
     * FirebaseAnalytics.getInstance returns the app-wide instance, so this wrapper and the one
     * from provideFirebaseEventLogger share the same underlying analytics object.
     */
    fun provideFirebaseAnalytics(context: Context) =
        FirebaseAnalyticsWrapper(FirebaseAnalytics.getInstance(context))

    fun provideFirebaseEventLogger(context: Context) =
        FirebaseEventLogger(FirebaseAnalytics.getInstance(context))

    /**
     * Does not construct anything; it returns whatever resolver ImageUrlResolverHolder currently
     * holds.
     */
    fun provideImageUrlResolver(): ImageUrlResolver = ImageUrlResolverHolder.getResolver()

    /**
     * Yields null when PreferencesProvider returns no preferences; otherwise it wraps them in
     * PreferencesAuthDataSource.
     */
    fun provideAuthDataSource(context: Context): AuthDataSource? =
        PreferencesProvider(context).getPreferences()?.let {
            PreferencesAuthDataSource(it)
        }

    /**
     * Exposes ProfileSettingsPreferences only through the ProfileSettingsStore interface that
     * provideAuthRepository consumes.
     */
    fun provideProfileSettingsStore(sharedPreferences: SharedPreferences): ProfileSettingsStore =
        ProfileSettingsPreferences(sharedPreferences)

    /**
     * AuthRepository is a separate type from AuthRepositoryImpl and is built from profile sources.
     * ParentalControlRepository and ObserveAuthStateChange receive this AuthRepository.
     */
    fun provideAuthRepository(
        profileDataSource: ProfileDataSource, profileSettingsStore: ProfileSettingsStore
    ) = AuthRepository(profileDataSource, profileSettingsStore)

    fun provideManufacture(context: Context) = Manufacture(context)

    fun provideMonitoringManager(monitoringLogger: MonitoringLogger) =
        MonitoringManager(monitoringLogger)

    /**
     * getSystemService returns a nullable platform object, and the cast to a non-null
     * NotificationManager throws rather than returning null if the service is absent.
     */
    fun provideNotificationManager(context: Context) =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Combines in-memory auth state, the EPG tips provider built from UserPreferences, the auth
     * repository and the event logger into one use case.
     */
    fun provideObserveAuthStateChange(
        context: Context,
        authInMemoryStorage: AuthInMemoryStorage,
        epgTipsProvider: EpgTipsProvider,
        authRepository: AuthRepository,
        analyticsEventLogger: AnalyticsEventLogger
    ) = ObserveAuthStateChange(
        authInMemoryStorage, epgTipsProvider, authRepository, analyticsEventLogger
    )

    // The elastic config is only built on Android 6.0 and older.
    private fun createElasticConfig(context: Context) = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
        // Example: SDK 23 builds and initializes the config, while SDK 24 returns null. The raw
        // resource id is supplied through a lambda, and initialize() produces the returned value.
        ElasticConfigBuilder(context, { R.raw.elastic_svc2 }, TrustChainMergerImpl()).initialize()
    } else {
        null
    }

    // Joins both certificate chains into a single array.
    class TrustChainMergerImpl : TrustChainMerger {
        /**
         * Wraps both inputs, each possibly null, into a two-element array in old-then-new order.
         * CertificateArrays.flatten decides how null entries and repeated certificates are
         * treated.
         */
        override fun merge(
            oldCerts: Array<out X509Certificate>?,
            newCerts: Array<out X509Certificate>?
        ): Array<X509Certificate> = CertificateArrays.flatten(arrayOf(oldCerts, newCerts))
    }
}
