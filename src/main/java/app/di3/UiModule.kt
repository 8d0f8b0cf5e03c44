/*
 * Constructs the UI-layer holders, managers and scroll calculators, with one factory method per
 * type. Like DataModule, the class keeps no fields, so each call returns a new object and any
 * sharing of one instance depends on the caller. Most methods take no arguments. The few that do
 * draw on other methods here, such as PromozoneViewsHolder and HomeBackgroundHelper into
 * PromozoneManager or IncrementalStepProvider into SeekController, or on DataModule's
 * PromoCatfishBannerNameIdTransformer. The scroll setup is the densest part: three leaf
 * calculators are combined into two composites, which the ScrollResolverFactory then wraps in an
 * AnimationAwareScrollCalculator.
 */
package app.di3

import kotlinx.coroutines.Dispatchers
import com.ixdezo.android.data.cache.invalidation.ClearCacheWithReasonListenerImpl
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.base.player.ControlGlueTimerManager
import com.ixdezo.tv.navigation.auth.AuthNavigationHolder
import com.ixdezo.tv.ui.auth.anonymous_pop_up.AnonymousPopUpManager
import com.ixdezo.tv.ui.auth.login.fragment.qr_code_login.util.QrCodeLogoutManager
import com.ixdezo.tv.ui.auth.login.utils.AuthRightMeltaDexRetryClickHolder
import com.ixdezo.tv.ui.auth.login.utils.AuthRightMeltaDexRetryClickHolderImpl
import com.ixdezo.tv.ui.auth.login.utils.data_store.proto_data_store.ProtoAuthDataStore
import com.ixdezo.tv.ui.details.assetDetails.util.TrailerLastLocationActionManager
import com.ixdezo.tv.ui.details.assetDetails.util.TrailerLastLocationStore
import com.ixdezo.tv.ui.main.MainScreenCallbacks
import com.ixdezo.tv.ui.main.browser.menu.side_menu.manager.MenuCommunicationWithDetailManager
import com.ixdezo.tv.ui.main.grid.util.GridItemInfoLayoutManager
import com.ixdezo.tv.ui.main.grid.util.PlayStreamStateHolder
import com.ixdezo.tv.ui.main.grid.util.TrailerStateHolder
import com.ixdezo.tv.ui.main.grid.util.VideoQualityLimiter
import com.ixdezo.tv.ui.main.home.PinnedMenuListener
import com.ixdezo.tv.ui.main.image_helper.HomeBackgroundHelper
import com.ixdezo.tv.ui.main.image_helper.PromozoneManager
import com.ixdezo.tv.ui.main.image_helper.PromozoneViewsHolder
import com.ixdezo.tv.ui.vod.auto_play_next_movie.manager.AutoPlayNextMovieTimeManager
import com.ixdezo.tv.util.manager.loader.GridLoaderManager
import com.ixdezo.tv.util.manager.loader.HomeLoaderManager
import com.ixdezo.tv.util.manager.loader.Loader
import com.ixdezo.tv.util.manager.loader.MainLoaderManager
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.DefaultScrollResolver
import tv.oneplusone.feature.banners.remote_config.CatfishBannerRemoteConfig
import tv.oneplusone.feature.banners.remote_config.PromoCatfishBannerNameIdTransformer
import tv.oneplusone.feature.banners.remote_config.PromoRemoteConfigCatfishBannerManagerImpl
import tv.oneplusone.player.ui.tv.data.epg.EpgGridActionObserver
import app.player.live.LiveSeekTracker
import app.player.live.IncrementalStepProvider
import app.tv.navigation.SessionState
import app.player.seek.SeekController
import app.player.series.CountOfSeriesStore
import app.player.series.PlaybackDataHolder
import app.purchase.cache.AssetPurchaseHolder
import app.recycler.animation.AcceleratedScrollCalculator
import app.recycler.animation.AnimationAwareScrollCalculator
import app.recycler.animation.ClampedScrollCalculator
import app.recycler.animation.DefaultScrollBehavior
import app.recycler.animation.OrientationScrollCalculator
import animation.VerticalScrollCalculator
import app.events.AppEventBus
import app.freeaccess.FeatureToggleManager
import app.tv.contentgroup2.ContentGroupFilter
import auth2.AuthStatusProvider
import app.settings.animation.AnimationSettingsPreferences
import toast.TipsDataHolder
import closetips.CloseTipsDataHolder
import billing.promo.ThankYouPageMapper
import menu.mapper.MenuItemMapper
import app.language.LanguageProvider
import channel.ChannelPreviewHelper
import app.catfish.CatfishDataStore
import promo.PromoOrderIdProvider
import pagination.PaginationManager
import buttonlabel.ButtonLabelImageProvider
import buttonlabel.ButtonLabelImageProviderImpl
import com.brimetec.domain.auth.LoginRepository
import profile.ProfileRepository
import menu.state.MenuDataHolder
import menu.state.MenuLastPositionHolder
import tv.navigation.restore.RestoreIntentHolder

/**
 * Has no constructor parameters and no state; each method only creates and returns an object.
 */
class UiModule {

    fun provideNavigationStepTracker(): LiveSeekTracker = LiveSeekTracker()

    fun provideGridLoaderManager(): GridLoaderManager = GridLoaderManager()

    fun provideLoaderHelper(): SessionState = SessionState()

    /**
     * Exposes MainLoaderManager only as the Loader type. provideHomeLoaderManager also returns
     * Loader, so two methods share this return type and a caller has to pick the method rather
     * than the type.
     */
    fun provideMainLoaderManager(): Loader = MainLoaderManager()

    fun provideMenuDetailManager(): MenuCommunicationWithDetailManager = MenuCommunicationWithDetailManager()

    /**
     * DataModule's provideAuthStateMapper and provideAuthStateHolder take this type. Since each
     * call makes a new holder, those objects see the same data only if they receive the same
     * instance.
     */
    fun provideMenuDataHolder(): MenuDataHolder = MenuDataHolder()

    /**
     * Returns a MenuLastPositionHolder, which is a different type from the MenuDataHolder above
     * despite the method name.
     */
    fun provideMenuDataHolderWithDefaults(): MenuLastPositionHolder = MenuLastPositionHolder()

    fun provideMenuItemMapper(): MenuItemMapper = MenuItemMapper()

    fun providePinnedMenuListener(): PinnedMenuListener = PinnedMenuListener()

    fun provideGridItemLoader(): VideoQualityLimiter = VideoQualityLimiter()

    /**
     * Takes the same PromoOrderIdProvider type that DataModule.provideSubscriptionHelper takes.
     */
    fun providePromoTrailerProvider(promoOrderIdProvider: PromoOrderIdProvider): ThankYouPageMapper =
        ThankYouPageMapper(promoOrderIdProvider)

    /**
     * Takes the PromozoneViewsHolder and HomeBackgroundHelper that providePromozoneViewsHolder and
     * provideHomeBackgroundHelper create. Because each of those calls builds a new object, the
     * manager shares a holder with other code only if the caller passes the same instance along.
     */
    fun providePromozoneManager(
        homeBackgroundHelper: HomeBackgroundHelper,
        languageProvider: LanguageProvider,
        promozoneViewsHolder: PromozoneViewsHolder,
        analyticsManager: AnalyticsEventTracker
    ): PromozoneManager =
        PromozoneManager(
            homeBackgroundHelper = homeBackgroundHelper,
            languageProvider = languageProvider,
            promozoneViewsHolder = promozoneViewsHolder,
            analyticsManager = analyticsManager
        )


    fun providePromozoneViewsHolder(): PromozoneViewsHolder = PromozoneViewsHolder()

    /**
     * Takes the same LoginRepository type that provideUserSessionState needs.
     */
    fun provideQrCodeLogoutManager(loginRepository: LoginRepository): QrCodeLogoutManager =
        QrCodeLogoutManager(loginRepository)

    fun provideMainRouter(): MainScreenCallbacks = MainScreenCallbacks()

    /**
     * Wraps the IncrementalStepProvider from provideSeekIncrementalStepProvider, so that provider
     * is built before this call.
     */
    fun provideSeekIncrementalStepManager(
        seekIncrementalStepProvider: IncrementalStepProvider
    ): SeekController =
        SeekController(seekIncrementalStepProvider)

    fun provideSeekIncrementalStepProvider(): IncrementalStepProvider =
        IncrementalStepProvider()

    fun provideTipsDataHolder(): TipsDataHolder = TipsDataHolder()


    /**
     * Declares no return type, so the exposed type is the concrete
     * TrailerLastLocationActionManager, and swapping the constructor here also changes what
     * callers receive.
     */
    fun provideTrailerLocationManager() = TrailerLastLocationActionManager()

    /**
     * Declares no return type either, so the exposed type is the concrete
     * TrailerLastLocationStore.
     */
    fun provideAssetDetailsUtil() = TrailerLastLocationStore()

    /**
     * Callers see only the ButtonLabelImageProvider interface, while ButtonLabelImageProviderImpl
     * stays the single place that names the implementation.
     */
    fun provideButtonLabelImageProvider(): ButtonLabelImageProvider = ButtonLabelImageProviderImpl()

    /**
     * Named arguments bind LoginRepository, ProfileRepository and FeatureToggleManager to their
     * constructor parameters, so the order of this parameter list does not matter.
     */
    fun provideUserSessionState(
        loginRepository: LoginRepository,
        profileRepository: ProfileRepository,
        featureToggleManager: FeatureToggleManager
    ): AuthStatusProvider = AuthStatusProvider(
        loginRepository = loginRepository,
        profileRepository = profileRepository,
        featureToggleManager = featureToggleManager
    )

    fun provideWidgetHelper(): PlaybackDataHolder = PlaybackDataHolder()

    fun provideVideoAdHelper(): AssetPurchaseHolder = AssetPurchaseHolder()

    /**
     * Builds the composite that provideScrollResolver passes as animationScrollCalculator. The
     * AcceleratedScrollCalculator fills the horizontal slot, and the DefaultScrollBehavior, under
     * the parameter name oldAnimationScrollCalculator, fills the vertical slot.
     */
    fun provideDefaultScrollCalculator(
        horizontalScrollCalculator: AcceleratedScrollCalculator,
        oldAnimationScrollCalculator: DefaultScrollBehavior
    ): OrientationScrollCalculator =
        OrientationScrollCalculator(
            horizontalScrollCalculator = horizontalScrollCalculator,
            verticalScrollCalculator = oldAnimationScrollCalculator
        )

    /**
     * The constructor argument 600 is fixed here. This type is the horizontal half of both
     * OrientationScrollCalculator and ClampedScrollCalculator.
     */
    fun provideHorizontalScrollCalculator(): AcceleratedScrollCalculator =
        AcceleratedScrollCalculator(600)

    /**
     * Pairs the AcceleratedScrollCalculator with the VerticalScrollCalculator from
     * provideVerticalScrollCalculator. provideScrollResolver hands the result to
     * AnimationAwareScrollCalculator as noAnimationScrollCalculator.
     */
    fun provideNoAnimationScrollCalculator(
        horizontalScrollCalculator: AcceleratedScrollCalculator,
        verticalScrollCalculator: VerticalScrollCalculator
    ): ClampedScrollCalculator =
        ClampedScrollCalculator(
            horizontalScrollCalculator = horizontalScrollCalculator,
            verticalScrollCalculator = verticalScrollCalculator
        )

    /**
     * The constructor argument 300 is fixed here, and provideDefaultScrollCalculator is the only
     * method that takes this type.
     */
    fun provideOldAnimationScrollCalculator(): DefaultScrollBehavior = DefaultScrollBehavior(300)

    fun provideFocusHelper(): RestoreIntentHolder = RestoreIntentHolder()

    /**
     * Wires the scroll chain. AnimationAwareScrollCalculator receives the
     * AnimationSettingsPreferences plus both composites: OrientationScrollCalculator as
     * animationScrollCalculator and ClampedScrollCalculator as noAnimationScrollCalculator. A
     * complete factory therefore needs the three leaf calculators first, then the two composites,
     * then this call. Each call also creates a new CoroutineScope on Dispatchers.IO with a
     * SupervisorJob, so a failing child coroutine does not cancel its siblings, and no two
     * factories share a scope.
     */
    fun provideScrollResolver(
        animationSettingPreferences: AnimationSettingsPreferences,
        noAnimationScrollCalculator: ClampedScrollCalculator,
        defaultScrollCalculator: OrientationScrollCalculator
    ): DefaultScrollResolver.ScrollResolverFactory =
        DefaultScrollResolver.ScrollResolverFactory(
            scrollCalculator = AnimationAwareScrollCalculator(
                animationSettingPreferences = animationSettingPreferences,
                animationScrollCalculator = defaultScrollCalculator,
                noAnimationScrollCalculator = noAnimationScrollCalculator
            ),
            scope = kotlinx.coroutines.CoroutineScope(
                kotlinx.coroutines.SupervisorJob().plus(Dispatchers.IO)
            )
        )

    fun provideKeyHandler(): PaginationManager = PaginationManager()

    /**
     * The constructor argument 300 is fixed here, and provideNoAnimationScrollCalculator is the
     * only method that takes this type.
     */
    fun provideVerticalScrollCalculator(): VerticalScrollCalculator =
        VerticalScrollCalculator(300)

    fun provideAnonymousPopUpHelper(): AnonymousPopUpManager = AnonymousPopUpManager()

    /**
     * Returns an AppEventBus, and each call yields a separate instance, so code that must see the
     * same bus has to receive the same object.
     */
    fun provideAuthHelper(): AppEventBus = AppEventBus()

    /**
     * Returns the interface backed by AuthRightMeltaDexRetryClickHolderImpl, which receives the
     * navigation holder and the proto data store.
     */
    fun provideAuthRightSideRetryHolder(
        authNavigationHolder: AuthNavigationHolder,
        authRightMeltaDexDataStore: ProtoAuthDataStore
    ): AuthRightMeltaDexRetryClickHolder = AuthRightMeltaDexRetryClickHolderImpl(
        authNavigationHolder = authNavigationHolder,
        authRightMeltaDexDataStore = authRightMeltaDexDataStore
    )

    fun provideAutoPlayNextMovieTimeManager(): AutoPlayNextMovieTimeManager = AutoPlayNextMovieTimeManager()

    /**
     * Returns the CatfishBannerRemoteConfig interface backed by
     * PromoRemoteConfigCatfishBannerManagerImpl. The CatfishDataStore goes into the constructor's
     * catfishPrefs parameter, and the transformer comes from
     * DataModule.provideCatfishBannerNameIdTransformer.
     */
    fun providePromoCatfishBannerManager(
        promoCatfishBannerDataStore: CatfishDataStore,
        promoCatfishBannerNameIdTransformer: PromoCatfishBannerNameIdTransformer
    ): CatfishBannerRemoteConfig = PromoRemoteConfigCatfishBannerManagerImpl(
        catfishPrefs = promoCatfishBannerDataStore,
        promoCatfishBannerNameIdTransformer = promoCatfishBannerNameIdTransformer
    )

    /**
     * Exposes the concrete ClearCacheWithReasonListenerImpl type rather than an interface.
     */
    fun provideClearCacheListener(): ClearCacheWithReasonListenerImpl = ClearCacheWithReasonListenerImpl()

    fun provideHelperH9(): CloseTipsDataHolder = CloseTipsDataHolder()

    fun provideUiMapper(): ContentGroupFilter = ContentGroupFilter()

    fun provideControlGlueTimerManager(): ControlGlueTimerManager = ControlGlueTimerManager()

    fun provideRemoteHelper(): CountOfSeriesStore = CountOfSeriesStore()

    fun provideEpgGridActionObserver(): EpgGridActionObserver = EpgGridActionObserver()

    fun provideGridUtil(): TrailerStateHolder = TrailerStateHolder()

    fun provideGridItemInfoLayoutManager(): GridItemInfoLayoutManager = GridItemInfoLayoutManager()

    fun provideChannelPreviewHelper(): ChannelPreviewHelper = ChannelPreviewHelper()

    fun provideGridSelector(): PlayStreamStateHolder = PlayStreamStateHolder()

    fun provideHomeBackgroundHelper(): HomeBackgroundHelper = HomeBackgroundHelper()

    /**
     * Returns HomeLoaderManager under the same Loader type as provideMainLoaderManager.
     */
    fun provideHomeLoaderManager(): Loader = HomeLoaderManager()
}
