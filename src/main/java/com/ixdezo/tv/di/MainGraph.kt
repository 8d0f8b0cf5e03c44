package com.ixdezo.tv.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.di3.NavigationModule
import app.pincode.PinCodeStatusChecker
import app.tv.navigation.SessionState
import closetips.CloseTipsDataHolder
import com.ixdezo.tv.base.crashhelper.CrashInfoHelper
import com.ixdezo.tv.domain.grid.ContentAreaLoader
import com.ixdezo.tv.navigation.main.home.HomeRouterContract
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.usecase.ContentAreasUseCase
import menu.state.MenuDataHolder
import timber.log.Timber
import app.menu.preview.MenuPreviewFactory
import com.ixdezo.tv.usecase.ObserveContentAreas
import com.ixdezo.tv.ui.auth.anonymous_pop_up.AnonymousPopUpManager
import com.ixdezo.tv.ui.auth.login.fragment.qr_code_login.util.QrCodeLogoutManager
import com.ixdezo.tv.ui.main.MainFragment
import com.ixdezo.tv.ui.profile.ProfileSettingsFragment
import com.ixdezo.tv.ui.settings.preferences.age_verification.Age21VerificationUseCase
import com.ixdezo.tv.ui.profile.ProfileSettingsMembersInjector
import com.ixdezo.tv.ui.profile.qr_code.dialog.AbstractQRCodeDialog
import com.ixdezo.tv.ui.profile.qr_code.dialog.super_power_b2b.CoordinatorQRCodeDialog
import com.ixdezo.tv.ui.main.MainScreenCallbacks
import com.ixdezo.tv.ui.main.browser.menu.side_menu.manager.MenuCommunicationWithDetailManager
import com.ixdezo.tv.ui.main.home.PinnedMenuListener
import com.ixdezo.tv.util.manager.loader.GridLoaderManager
import com.ixdezo.tv.util.manager.loader.Loader
import toast.TipsDataHolder
import tv.navigation.restore.RestoreIntentHolder

/**
 * The main screen part of the application component (home, menus, navigation, toasts): the part's
 * shared objects, built once, on first use. What app.di3.UiModule provides comes from it; what
 * the data part holds is asked of component.data. The screens' inject(x) functions and view
 * models are here too.
 */
class MainGraph(private val component: AppComponent) {
    private val ui = app.di3.UiModule()

    /** The one holder of the toast to show next. */
    val toastHolder: TipsDataHolder by lazy { ui.provideTipsDataHolder() }

    /** The side menu's line to the content it opens. */
    val menuCommunication: MenuCommunicationWithDetailManager by lazy { ui.provideMenuDetailManager() }

    val mainScreenCallbacks: MainScreenCallbacks by lazy { ui.provideMainRouter() }

    val pinnedMenuListener: PinnedMenuListener by lazy { ui.providePinnedMenuListener() }

    val gridLoaderManager: GridLoaderManager by lazy { ui.provideGridLoaderManager() }

    val homeLoaderManager: Loader by lazy { ui.provideHomeLoaderManager() }

    /** The focus to give back when a screen returns. */
    val restoreIntentHolder: RestoreIntentHolder by lazy { ui.provideFocusHelper() }

    val qrCodeLogoutManager: QrCodeLogoutManager by lazy { ui.provideQrCodeLogoutManager(component.data.loginRepository) }

    /** Whether Back walks the sign-in screens. */
    val sessionState: SessionState by lazy { ui.provideLoaderHelper() }

    val anonymousPopUpManager: AnonymousPopUpManager by lazy { ui.provideAnonymousPopUpHelper() }

    /** As di4 AppModule.provideRemoteConfigWrapper. */
    val flowTracingGate by lazy { component.data.appModule4.provideRemoteConfigWrapper(component.data.remoteConfig) }

    /** As TvServicesModule.provideUserTypeChecker. */
    val userTypeHolder by lazy { component.data.tvServices.provideUserTypeChecker(component.data.userTypeProvider) }

    /** As DomainModule.provideContentAreasSyncUseCase: the menu's areas loaded again, with the app's own. */
    val contentAreasSyncUseCase by lazy {
        ContentAreasSyncUseCase(component.data.contentAreaTvRepository, ContentAreasUseCase(component.data.contentAreaTvRepository), component.homeGraph.syntheticAreas)
    }

    /** The navigation module, whose provide methods build the routers below. */
    private val navigation = NavigationModule()

    /** As di4 AppModule.provideCrashInfoHelper. */
    val crashInfoHelper: CrashInfoHelper by lazy { component.data.appModule4.provideCrashInfoHelper(component.application) }

    val analyticsNavigationEventListener by lazy {
        navigation.provideAnalyticsNavigationEventListener(component.data.analyticsManager, component.data.navigationHistory)
    }

    val fragmentsCreationDelegate by lazy { navigation.provideAppFragmentsCreationDelegate() }

    val contentAreaStackHolder by lazy { navigation.provideContentAreaStackHolder() }

    val menuAreaFragmentFactory by lazy { navigation.provideMenuNavigationFactory(fragmentsCreationDelegate, component.data.profileManager) }

    val mainLoaderManager: Loader by lazy { ui.provideMainLoaderManager() }

    /**
     * Its entries are the stored areas (the landing one too) as
     * MenuPreviewFactory shows them, renewed as the areas change, as the menu component's zapper kept them.
     */
    val menuDataHolder: MenuDataHolder by lazy {
        ui.provideMenuDataHolder().also { holder ->
            val previews = component.data.dataModule.provideAuthStateMapper(component.data.sessionManager, component.data.resourceProvider, component.data.authInMemoryStorage, holder)
            ObserveContentAreas(component.data.contentAreaTvRepository).execute(true)
                .subscribe({ areas -> holder.setItems(areas.flatMap { previews.buildPreviews(it) }) }, { Timber.e(it) })
        }
    }

    val closeTipsDataHolder: CloseTipsDataHolder by lazy { ui.provideHelperH9() }

    val homeContentNavigation by lazy {
        navigation.provideHomeContentNavigation(
            component.application, fragmentsCreationDelegate, menuAreaFragmentFactory, contentAreaStackHolder,
            restoreIntentHolder, closeTipsDataHolder, crashInfoHelper, analyticsNavigationEventListener,
            component.data.navigationHistory,
        )
    }

    val homeRouter: HomeRouterContract get() = homeContentNavigation

    val mainNavigator by lazy {
        navigation.provideMainContentNavigation(
            fragmentsCreationDelegate, crashInfoHelper, analyticsNavigationEventListener, component.data.navigationHistory,
        )
    }

    val globalRouter by lazy {
        navigation.provideGlobalRouterContract(navigation.provideGlobalRouterHolder(homeContentNavigation, mainNavigator))
    }

    val vodPlaybackNavigator by lazy { navigation.provideVodPlaybackNavigator(component.application, crashInfoHelper) }

    val livePlaybackNavigator by lazy { navigation.provideLivePlaybackNavigator(component.application, crashInfoHelper) }

    val menuNavigationController: MenuNavigationController by lazy {
        app.di3.MenuComponent().provideMenuNavigationController(
            homeLoaderManager, mainLoaderManager, menuCommunication, component.data.menuStackDataRepository, homeContentNavigation,
            mainScreenCallbacks, menuDataHolder, component.data.userTypeProvider,
            PinCodeStatusChecker(component.data.pinCodeRepository, component.data.authInMemoryStorage),
            component.data.loginRepository, ContentAreaLoader(component.data.contentAreaTvRepository),
        )
    }

    val authNavigationHolder by lazy {
        navigation.provideAuthNavigationHolder(
            mainNavigator, component.data.sessionManager, livePlaybackNavigator, vodPlaybackNavigator, mainLoaderManager,
            sessionState, anonymousPopUpManager, component.homeGraph.menuZapper, component.data.protoAuthDataStore,
            mainScreenCallbacks, menuNavigationController, menuDataHolder,
        )
    }

    /** The QR dialogs' router, and the main navigator the business subscription dialog opens its banner with. */
    fun inject(dialog: AbstractQRCodeDialog) {
        dialog.navigator = homeContentNavigation
        (dialog as? CoordinatorQRCodeDialog)?.mainNavigator = mainNavigator
    }

    fun inject(fragment: ProfileSettingsFragment) {
        ProfileSettingsMembersInjector.setHomeContentNavigation(fragment, homeContentNavigation)
        ProfileSettingsMembersInjector.setViewModelFactory(fragment, closeTipsDataHolder)
        ProfileSettingsMembersInjector.setProfileManager(fragment, component.data.profileManager)
        ProfileSettingsMembersInjector.setMenuNavigationController(fragment, menuNavigationController)
        ProfileSettingsMembersInjector.setAnalyticsNavigationEventListener(fragment, analyticsNavigationEventListener)
        fragment.age21VerificationUseCase = Age21VerificationUseCase(component.data.profileRepository, component.data.profileManager)
    }

    fun inject(fragment: MainFragment) {
        fragment.mainLoaderManager = mainLoaderManager
        fragment.tipsDataHolder = toastHolder
        fragment.closeTipsDataHolder = closeTipsDataHolder
        fragment.mainNavigator = mainNavigator
        fragment.actionHandler = component.detailsGraph.playbackDataHolder
    }

    /** A new view model of the part's modelClass, or null when modelClass is not one of the part's in the build. */
    @Suppress("UNUSED_PARAMETER")
    fun createViewModel(modelClass: Class<*>, handle: SavedStateHandle): ViewModel? = when (modelClass) {
        else -> null
    }
}
