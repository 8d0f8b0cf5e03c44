/*
 * Keeps the shared menu state in step with the menu stack repository and hands the view its
 * zapper, detail-communication manager and loader. The repository flow becomes a state flow. Each
 * non-empty stack is mapped into MenuDataHolder, then the last position found in that data is
 * stored in MenuLastPositionHolder. Deep-link calls are forwarded to
 * DefaultDeeplinkViewModelDelegate, whose scope is cancelled when the view model is cleared.
 */
package com.ixdezo.tv.ui.main.menu_area_content

import androidx.lifecycle.viewModelScope
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.ui.main.big_screen.deeplinks.BigScreenDeepLinkContract
import com.ixdezo.tv.ui.main.big_screen.deeplinks.DeepLinkHandleUseCase
import com.ixdezo.tv.ui.main.big_screen.deeplinks.DefaultDeeplinkViewModelDelegate
import com.ixdezo.tv.ui.main.browser.menu.side_menu.manager.MenuCommunicationWithDetailManager
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.main.home.MenuZapper
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.manager.loader.Loader
import app.core.BasePresenter
import deeplink.DeepLinkActionWithParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import menu.state.MenuDataHolder
import menu.state.MenuLastPositionHolder
import menumapping.MenuStackMapper
import menustack.MenuStackDataRepository

class MenuAreaContentViewModel(
    private val homeLoaderManager: Loader,
    private val menuZapper: MenuZapper,
    private val menuCommunication: MenuCommunicationWithDetailManager,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    private val analyticsManager: AnalyticsEventTracker,
    menuStackDataRepository: MenuStackDataRepository,
    private val menuDataHolder: MenuDataHolder,
    private val menuLastPositionHolder: MenuLastPositionHolder,
    deepLinkUseCase: DeepLinkHandleUseCase
) : BasePresenter(userTypeProvider, authInMemoryStorage, userTypeResourcesProvider, menuInteractor, menuNavigationController), BigScreenDeepLinkContract {

    private val deeplinkDelegate = DefaultDeeplinkViewModelDelegate(deepLinkUseCase)
    /**
     * The repository is collected only while something collects this flow, and collection stops
     * 5000 ms after the last collector leaves; emptyList() is the value before the first emission.
     */
    private val menuStackData = menuStackDataRepository.observeMenuStack().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    init {
        observeMenuStackData()
    }

    private fun observeMenuStackData() {
        viewModelScope.launch(Dispatchers.IO) {
            // launchIn starts the collection in viewModelScope's own context, so it outlives the
            // launching coroutine and ends when viewModelScope is cancelled.
            menuStackData.onEach {
                // Empty stacks, including the initial emptyList(), are skipped, so the holder
                // keeps its previous menu data.
                if (it.isNotEmpty()) {
                    menuDataHolder.setMenuData(MenuStackMapper.toMenuData(it))
                    // Must follow setMenuData, because updateLastPosition reads the position back
                    // from the holder rather than from this stack.
                    updateLastPosition()
                }
            }.launchIn(viewModelScope)
        }
    }

    // Stores the position derived from the current menu data as the last known one
    private fun updateLastPosition() {
        val (index, depth) = MenuStackMapper.findLastPosition(menuDataHolder.getMenuData().value)
        menuLastPositionHolder.setLastPosition(index, depth)
    }

    fun getMenuCommunication() = menuCommunication

    fun getMenuZapper() = menuZapper
    /**
     * Lets the view run deep-link work in the delegate's scope; the three overrides below simply
     * forward to the same delegate.
     */
    fun getDeeplinkScope(): CoroutineScope = deeplinkDelegate.scope
    override fun observeDeepLinks() = deeplinkDelegate.observeDeepLinks()
    override fun handleDeepLink(action: DeepLinkActionWithParams) = deeplinkDelegate.handleDeepLink(action)
    override fun clearDeepLink() = deeplinkDelegate.clearDeepLink()
    fun getHomeLoaderManager() = homeLoaderManager

    override fun onCleared() {
        super.onCleared()
        // Cancelling the delegate's scope stops deep-link work started through getDeeplinkScope
        // once the view model is cleared.
        getDeeplinkScope().cancel()
    }
}
