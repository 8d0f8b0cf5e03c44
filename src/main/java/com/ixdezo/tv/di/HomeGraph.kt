package com.ixdezo.tv.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import bus.EventBus
import com.ixdezo.tv.ui.main.browser.menu.pinned_menu.MenuPinnedViewModel
import com.ixdezo.tv.ui.main.browser.menu.side_menu.SideMenuDialog
import com.ixdezo.tv.ui.main.browser.menu.side_menu.SideMenuViewModel
import com.ixdezo.tv.ui.main.menu_area_content.MenuAreaContentFragment
import com.ixdezo.tv.ui.main.menu_area_content.MenuAreaContentFragmentInjector
import com.ixdezo.tv.ui.main.menu_area_content.MenuAreaContentViewModel
import menu.state.MenuLastPositionHolder
import menu.ui.MenuItemPresenter
import menu.widget.SideMenuItemWidget
import com.ixdezo.tv.ui.main.browser.menu.side_menu.manager.MenuCommunicationWithDetailManager
import com.ixdezo.tv.ui.main.home.MenuStateHandler
import com.ixdezo.tv.ui.main.home.MenuZapper
import com.ixdezo.tv.ui.main.home.PinnedMenuListener
import com.ixdezo.tv.usecase.FetchRemoteAreasUseCase
import com.ixdezo.tv.usecase.MenuInteractor
import com.ixdezo.tv.usecase.ObserveContentAreas
import com.ixdezo.tv.util.ContentAreaProvider
import com.ixdezo.tv.util.manager.loader.ContentLoader
import menu.AreaMapper
import menu.MenuStateStore
import menu.MirrorMatcher

/**
 * The home part of the application component (the side and pinned menus and their state): the
 * part's shared objects, built once, on first use, over the data part's content area repository,
 * and the screens' inject(x) functions and view models.
 */
class HomeGraph(private val component: AppComponent) {
    private val data get() = component.data
    private val main get() = component.mainGraph

    /** The one pinned menu listener (UiModule.providePinnedMenuListener), as the main part holds it. */
    val pinnedMenuListener: PinnedMenuListener get() = component.mainGraph.pinnedMenuListener

    /** The one side menu line (UiModule.provideMenuDetailManager), as the main part holds it. */
    val menuCommunication: MenuCommunicationWithDetailManager get() = component.mainGraph.menuCommunication

    /** The menu's events (a new menu, the hint after failed loads) for the screens. */
    val eventBus: EventBus by lazy { EventBus() }

    /** As DomainModule.provideSyntheticAreasCreator: the areas the app adds to the backend's. */
    val syntheticAreas: ContentAreaProvider by lazy { ContentAreaProvider(data.resourceProvider, component.deviceManufacturer) }

    val menuInteractor: MenuInteractor by lazy {
        MenuInteractor(data.contentAreaTvRepository, FetchRemoteAreasUseCase(data.contentAreaTvRepository), syntheticAreas)
    }

    val menuZapper: MenuZapper by lazy {
        MenuZapper(
            ObserveContentAreas(data.contentAreaTvRepository),
            MirrorMatcher(),
            pinnedMenuListener,
            eventBus,
            data.profileManager,
            AreaMapper.Injection.Factory { zapper -> AreaMapper(zapper, data.profileManager, data.serverParams) },
            data.serverParams,
        )
    }

    /** The selection of the side menu and the loaders of the area it opens (primary) and of its detail (secondary). */
    val menuStateHandler: MenuStateHandler by lazy {
        MenuStateHandler(ContentLoader(), MenuStateStore(), ContentLoader(), menuZapper, menuCommunication)
    }

    val menuLastPositionHolder: MenuLastPositionHolder by lazy { app.di3.UiModule().provideMenuDataHolderWithDefaults() }

    fun inject(fragment: MenuAreaContentFragment) {
        MenuAreaContentFragmentInjector.injectMenuNavigationController(fragment, main.menuNavigationController)
        MenuAreaContentFragmentInjector.injectHomeContentNavigation(fragment, main.homeContentNavigation)
        MenuAreaContentFragmentInjector.injectViewHelper(fragment, main.mainScreenCallbacks)
        fragment.detailBackHandler = data.navigationHistory
        fragment.anonymousPopUpManager = main.anonymousPopUpManager
        fragment.qrCodeLogoutManager = main.qrCodeLogoutManager
        fragment.authBackPressHandler = data.menuStackDataRepository
        fragment.sessionState = main.sessionState
        fragment.restoreIntentHolder = main.restoreIntentHolder
        fragment.childFragmentManager.addFragmentOnAttachListener { _, child -> component.liveGraph.injectChild(child) }
    }

    fun inject(dialog: SideMenuDialog) {
        dialog.homeRouter = main.homeRouter
        dialog.menuItemPresenterFactory = MenuItemPresenter.Companion.Factory(SideMenuItemWidget())
    }

    /** A new view model of the part's modelClass, or null when modelClass is not one of the part's in the build. */
    fun createViewModel(modelClass: Class<*>, handle: SavedStateHandle): ViewModel? = when (modelClass) {
        MenuAreaContentViewModel::class.java -> MenuAreaContentViewModel(
            main.homeLoaderManager, menuZapper, menuCommunication, data.userTypeProvider, data.authInMemoryStorage,
            main.userTypeHolder, main.contentAreasSyncUseCase, main.menuNavigationController, data.analyticsManager,
            data.menuStackDataRepository, main.menuDataHolder, menuLastPositionHolder, data.deepLinkHandleUseCase,
        )
        SideMenuViewModel::class.java -> SideMenuViewModel(
            main.mainScreenCallbacks, data.userTypeProvider, data.authInMemoryStorage, main.userTypeHolder,
            main.contentAreasSyncUseCase, main.menuNavigationController, menuLastPositionHolder, main.menuDataHolder,
        )
        MenuPinnedViewModel::class.java -> MenuPinnedViewModel(
            app.di3.ProfileProviders().providePinnedMenuPresenter(data.sessionManager), menuZapper, data.profileManager, data.userTypeProvider,
            data.authInMemoryStorage, main.userTypeHolder, main.contentAreasSyncUseCase, main.menuNavigationController,
        )
        else -> null
    }
}
