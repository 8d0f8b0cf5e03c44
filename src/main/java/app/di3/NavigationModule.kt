/*
 * Constructs the navigation layer by hand. Each provide method either builds a new object from its
 * parameters or returns its argument unchanged under an interface type. Nothing is cached here, so
 * each call to a building method yields a fresh instance, and sharing one instance between
 * consumers is up to the caller. Results feed forward: the fragments delegate goes into the menu
 * factory, then both go into the home navigation, and the home and main navigators together make
 * up the global router.
 */
package app.di3

import android.content.Context
import app.tv.navigation.SessionState
import app.tv.promocode.PromocodePresenter
import fragments.AppFragmentsCreationDelegate
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.analytics.firebase.listener.AnalyticsNavigationEventListener
import com.ixdezo.tv.base.crashhelper.CrashInfoHelper
import com.ixdezo.tv.navigation.auth.AuthNavigationHolder
import com.ixdezo.tv.navigation.main.GlobalRouterContract
import com.ixdezo.tv.navigation.main.home.HomeContentNavigation
import com.ixdezo.tv.navigation.main.home.HomeRouterContract
import com.ixdezo.tv.navigation.playback.LivePlaybackNavigator
import com.ixdezo.tv.navigation.playback.VodPlaybackNavigator
import com.ixdezo.tv.ui.auth.anonymous_pop_up.AnonymousPopUpManager
import com.ixdezo.tv.ui.auth.login.utils.data_store.proto_data_store.ProtoAuthDataStore
import com.ixdezo.tv.ui.live.ProgramDetailsFragmentFactory
import com.ixdezo.tv.ui.main.MainScreenCallbacks
import com.ixdezo.tv.ui.main.browser.MenuAreaFragmentFactory
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.main.home.MenuZapper
import com.ixdezo.tv.ui.promocode.PromocodeActivity
import com.ixdezo.tv.util.manager.loader.Loader
import com.brimetec.data.local.ProfileManager
import navigation.Navigator
import navigation.MainNavigator
import navigation.router.HomeGlobalRouter
import speedtest.SpeedTestNavigator
import contentarea.ContentAreaStackHolder
import app.profile.LocalCache
import tv.analytics.keys.NavigationHistory
import tv.navigation.restore.RestoreIntentHolder
import tv.oneplusone.player.ui.tv.navigation.LiveRouterContract
import app.tv.navigation.PromoNavigator
import menu.state.MenuDataHolder
import closetips.CloseTipsDataHolder

class NavigationModule {

    /**
     * Builds the promo-code presenter from a context, a fragment factory and the crash helper;
     * providePromoNavigationContract exposes it as PromoNavigator.
     */
    fun providePromoNavigator(
        context: Context,
        factory: PromocodeActivity.FragmentFactory,
        crashInfoHelper: CrashInfoHelper,
    ): PromocodePresenter = PromocodePresenter(context, factory, crashInfoHelper)

    /**
     * Returns its argument unchanged, narrowed to the PromoNavigator interface.
     */
    fun providePromoNavigationContract(promoNavigator: PromocodePresenter): PromoNavigator =
        promoNavigator

    /**
     * The main and home navigation builders also take a NavigationHistory, so passing one instance
     * to all three lets them share a single history.
     */
    fun provideAnalyticsNavigationEventListener(
        analyticsManager: AnalyticsEventTracker,
        navigationEventDataHolder: NavigationHistory
    ): AnalyticsNavigationEventListener = AnalyticsNavigationEventListener(
        analyticsManager,
        navigationEventDataHolder
    )


    /**
     * Creates a SpeedTestNavigator that takes no dependencies.
     */
    fun provideDataHolder(): SpeedTestNavigator = SpeedTestNavigator()

    /**
     * All twelve parameters are forwarded positionally in their declared order, so when editing
     * keep this list and the constructor call aligned.
     */
    fun provideAuthNavigationHolder(
        mainNavigator: Navigator,
        localCache: LocalCache,
        liveLoginContract: LivePlaybackNavigator,
        vodLoginContract: VodPlaybackNavigator,
        mainLoaderManager: Loader,
        needLoginBackNavigationHolder: SessionState,
        anonymousStateHolder: AnonymousPopUpManager,
        menuZapper: MenuZapper,
        authRightMeltaDexDataStore: ProtoAuthDataStore,
        reloadGalleryFragmentManager: MainScreenCallbacks,
        menuNavigationController: MenuNavigationController,
        menuDataHolder: MenuDataHolder
    ): AuthNavigationHolder = AuthNavigationHolder(
        mainNavigator,
        localCache,
        liveLoginContract,
        vodLoginContract,
        mainLoaderManager,
        needLoginBackNavigationHolder,
        anonymousStateHolder,
        menuZapper,
        authRightMeltaDexDataStore,
        reloadGalleryFragmentManager,
        menuNavigationController,
        menuDataHolder
    )

    fun provideVodPlaybackNavigator(
        context: Context,
        crashInfoHelper: CrashInfoHelper,
    ): VodPlaybackNavigator = VodPlaybackNavigator(context, crashInfoHelper)

    /**
     * Creates its own ProgramDetailsFragmentFactory on each call instead of taking one as a
     * parameter.
     */
    fun provideLivePlaybackNavigator(
        context: Context,
        crashInfoHelper: CrashInfoHelper,
    ): LivePlaybackNavigator =
        LivePlaybackNavigator(context, ProgramDetailsFragmentFactory(), crashInfoHelper)

    /**
     * Returns the given LivePlaybackNavigator typed as LiveRouterContract, so both types refer to
     * one object.
     */
    fun provideLiveRouterContract(
        livePlaybackNavigator: LivePlaybackNavigator
    ): LiveRouterContract = livePlaybackNavigator

    fun provideMainContentNavigation(
        factory: AppFragmentsCreationDelegate,
        crashInfoHelper: CrashInfoHelper,
        analyticsNavigationEventListener: AnalyticsNavigationEventListener,
        navigationEventDataHolder: NavigationHistory,
    ): MainNavigator {
        return MainNavigator(
            factory,
            crashInfoHelper,
            analyticsNavigationEventListener,
            navigationEventDataHolder
        )
    }

    /**
     * Narrows the MainNavigator to Navigator, the type that provideAuthNavigationHolder consumes.
     */
    fun provideMainNavigationContract(
        mainContentNavigation: MainNavigator
    ): Navigator = mainContentNavigation

    fun provideAppFragmentsCreationDelegate(): AppFragmentsCreationDelegate =
        AppFragmentsCreationDelegate()

    /**
     * Creates a ContentAreaStackHolder, which provideHomeContentNavigation receives as a
     * parameter.
     */
    fun provideContentAreaStackHolder(): ContentAreaStackHolder = ContentAreaStackHolder()

    fun provideMenuNavigationFactory(
        appFragmentsCreationDelegate: AppFragmentsCreationDelegate,
        profileManager: ProfileManager,
    ): MenuAreaFragmentFactory {
        return MenuAreaFragmentFactory(
            appFragmentsCreationDelegate,
            profileManager
        )
    }

    fun provideHomeContentNavigation(
        context: Context,
        factory: AppFragmentsCreationDelegate,
        menuNavigationFactory: MenuAreaFragmentFactory,
        contentAreaStackHolder: ContentAreaStackHolder,
        restoreIntentHolder: RestoreIntentHolder,
        closeTipsDataHolder: CloseTipsDataHolder,
        crashInfoHelper: CrashInfoHelper,
        analyticsNavigationEventListener: AnalyticsNavigationEventListener,
        navigationEventDataHolder: NavigationHistory,
    ): HomeContentNavigation {
        // The last three constructor arguments are passed in a different order than they are
        // declared: history first, then the analytics listener, then the crash helper.
        return HomeContentNavigation(
            context,
            factory,
            menuNavigationFactory,
            contentAreaStackHolder,
            restoreIntentHolder,
            closeTipsDataHolder,
            navigationEventDataHolder,
            analyticsNavigationEventListener,
            crashInfoHelper
        )
    }

    /**
     * Exposes the home navigator as HomeRouterContract without wrapping it.
     */
    fun provideHomeRouterContract(
        homeContentNavigation: HomeContentNavigation
    ): HomeRouterContract = homeContentNavigation

    /**
     * Combines the home and main navigators into one router, which provideGlobalRouterContract
     * then exposes as GlobalRouterContract.
     */
    fun provideGlobalRouterHolder(
        homeNavigator: HomeContentNavigation,
        mainNavigation: MainNavigator
    ): HomeGlobalRouter = HomeGlobalRouter(homeNavigator, mainNavigation)

    fun provideGlobalRouterContract(
        globalRouterContract: HomeGlobalRouter
    ): GlobalRouterContract = globalRouterContract
}
