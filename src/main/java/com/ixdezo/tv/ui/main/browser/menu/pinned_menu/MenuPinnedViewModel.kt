/*
 * Keeps the pinned menu items for the active profile in a state flow. At construction, and on each
 * refresh call, it asks the factory for items based on whether the active profile is logged in,
 * then replaces the flow's value. Callers observe changes through getPinnedItems. All remaining
 * constructor parameters go straight to BasePresenter.
 */
package com.ixdezo.tv.ui.main.browser.menu.pinned_menu

import com.brimetec.domain.auth.AuthInMemoryStorage
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.MenuItemInfo
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.main.home.MenuZapper
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.brimetec.data.local.ProfileManager
import app.core.BasePresenter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MenuPinnedViewModel(
    private val pinnedMenuItemsFactory: PinnedMenuItemsFactory,
    private val menuZapper: MenuZapper,
    private val profileManager: ProfileManager,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController
) : BasePresenter(
    userTypeProvider,
    authInMemoryStorage,
    userTypeResourcesProvider,
    menuInteractor,
    menuNavigationController
) {

    /**
     * This empty list is replaced in init, before any caller can read the flow.
     */
    private val mutablePinnedItems = MutableStateFlow(emptyList<MenuItemInfo>())

    /**
     * This is a read-only view of the flow, so callers cannot set the value.
     */
    private val pinnedItems: StateFlow<List<MenuItemInfo>> = mutablePinnedItems
        .asStateFlow()

    init {
        updatePinnedItems()
    }

    private fun updatePinnedItems() {
        // The update ignores the previous list and swaps in a new one. A StateFlow emits nothing
        // when the new list equals the current one.
        mutablePinnedItems.update { pinnedMenuItemsFactory.create(profileManager.active.isLoggedIn) }
    }

    /**
     * This re-reads the login state each time it runs. Nothing in this class watches the profile
     * on its own.
     */
    fun refresh() {
        updatePinnedItems()
    }

    fun getPinnedItems(): StateFlow<List<MenuItemInfo>> {
        return pinnedItems
    }
}
