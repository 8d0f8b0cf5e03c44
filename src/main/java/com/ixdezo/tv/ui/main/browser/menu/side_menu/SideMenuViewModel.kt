/*
 * Holds the side menu's event stream and opens chosen menu items. Binders call emitMenuEvent,
 * which launches a coroutine on viewModelScope to put a new SideMenuActionEvent into a StateFlow
 * that observers read through actionEvents. openMenuItem first asks the screen callbacks to reload
 * the gallery, then passes the item to the navigation controller with a preview flag.
 */
package com.ixdezo.tv.ui.main.browser.menu.side_menu

import androidx.lifecycle.viewModelScope
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.ixdezo.tv.model.menu.MenuEvent
import com.ixdezo.tv.model.menu.SideMenuActionEvent
import com.ixdezo.tv.ui.main.MainScreenCallbacks
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.extension.isLandingArea
import app.core.BasePresenter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import menu.state.MenuDataHolder
import menu.state.MenuLastPositionHolder
import tv.oneplusone.ui.menu.ui.model.MenuItemPreview
import tv.oneplusone.ui.menu.ui.model.OpenMenuItemEvent

class SideMenuViewModel(
    private val reloadGalleryFragmentManager: MainScreenCallbacks,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    val menuLastPositionHolder: MenuLastPositionHolder,
    val menuDataHolder: MenuDataHolder
) : BasePresenter(userTypeProvider, authInMemoryStorage, userTypeResourcesProvider, menuInteractor, menuNavigationController) {

    /**
     * Starts with EmptyMenuEvent so collectors always have an initial value, and each emit wraps
     * the event in a new SideMenuActionEvent.
     */
    private val mutableActionEvents = MutableStateFlow(SideMenuActionEvent(MenuEvent.EmptyMenuEvent))
    val actionEvents = mutableActionEvents.asStateFlow()

    private fun isPreviewAllowed(preview: MenuItemPreview): Boolean {
        // Only MenuPreview items must have a landing content area, and every other preview type is
        // always allowed.
        return preview !is MenuItemPreview.MenuPreview || preview.contentArea.isLandingArea()
    }

    fun openMenuItem(menuItem: MenuItemPreview) {
        reloadGalleryFragmentManager.reloadGallery()
        menuNavigationController.openMenuItemWithPinCheck(OpenMenuItemEvent.OpenSideMenuItem(menuItem, isPreviewAllowed(menuItem)))
    }

    /**
     * Defaults to Main, and callers that pass Dispatchers.IO only change where the emitting
     * coroutine runs.
     */
    fun emitMenuEvent(menuEvent: MenuEvent, coroutineContext: CoroutineContext = Dispatchers.Main) {
        viewModelScope.launch(coroutineContext) {
            mutableActionEvents.emit(SideMenuActionEvent(menuEvent))
        }
    }
}
