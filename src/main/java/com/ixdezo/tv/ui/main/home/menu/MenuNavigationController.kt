/*
 * Opens menu content areas on the home screen, and puts pin-protected areas behind a pin check or
 * a login. Requests come in through openMenuAreaById, toLandingPage, openDefaultArea or
 * openMenuItemWithPinCheck, and an id missing from the held menu items is first fetched over the
 * network. Each accepted open ends in loadMenuAreaFragment. That method sets the home loader and
 * updates the menu stack on IO, then on the main thread either finishes loading for the area
 * already shown or shows the area. All work runs in one supervisor scope, and landingJob and
 * subscription track the latest pin-check work.
 */
package com.ixdezo.tv.ui.main.home.menu

import com.brimetec.data.network.wildfire.utils.network.NetworkResult
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.tv.domain.grid.ContentAreaLoader
import com.ixdezo.tv.navigation.auth.LoginNavigatorType
import com.ixdezo.tv.navigation.main.home.HomeContentNavigation
import com.ixdezo.tv.navigation.restore.RestoreIntent
import com.ixdezo.tv.ui.main.MainScreenCallbacks
import com.ixdezo.tv.ui.main.browser.menu.side_menu.manager.MenuCommunicationWithDetailManager
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.coroutines.runForNetworkResult
import com.ixdezo.tv.util.extension.isLandingArea
import com.ixdezo.tv.util.extension.isPromoCodeArea
import com.ixdezo.tv.util.extension.isSearchArea
import com.ixdezo.tv.util.manager.loader.Loader
import com.ixdezo.tv.util.manager.loader.LoaderState
import analytics.events.NavigationEvent.OpenContentAreaAction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import com.brimetec.domain.auth.LoginRepository
import menu.analytics.toNavigationModel
import menu.state.MenuDataHolder
import menustack.MenuStackDataRepository
import app.pincode.PinCodeStatusChecker
import app.ui.router.AbstractRouter.TransactionType
import tv.oneplusone.ui.menu.ui.model.MenuItemPreview
import tv.oneplusone.ui.menu.ui.model.OpenMenuItemEvent

class MenuNavigationController(
    private val menuStackDataRepository: MenuStackDataRepository,
    private val homeContentNavigation: HomeContentNavigation,
    private val reloadGalleryFragmentManager: MainScreenCallbacks,
    private val mainLoaderManager: Loader,
    private val menuDataHolder: MenuDataHolder,
    private val userTypeProvider: UserTypeProvider,
    private val getPinCodeUseCase: PinCodeStatusChecker,
    private val loginRepository: LoginRepository,
    private val getContentAreaInfo: ContentAreaLoader,
    val homeLoaderManager: Loader,
    val menuCommunication: MenuCommunicationWithDetailManager
) {

    /**
     * Holds the pending pin-status request; it is disposed before a new one starts, so only the
     * newest check can open an area or ask for the pin.
     */
    private var subscription: Disposable? = null
    /**
     * With SupervisorJob, a failure in one launched coroutine does not cancel the scope or its
     * other children.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Cancelled on each openMenuItemWithPinCheck call; coroutines it already started through
     * loadMenuAreaFragment belong to coroutineScope and keep running.
     */
    private var landingJob: Job? = null

    /**
     * Uses the matching item from the current menu first, so it keeps its menu preview; an id not
     * in the menu is fetched by id, wrapped in a new preview and then pin-checked the same way.
     */
    fun openMenuAreaById(areaId: String, clearBackStack: Boolean = false) {
        // Reads the current snapshot of the items; if several share the id, the first one wins.
        val areaPreview = menuDataHolder.observeItems().value.firstOrNull { it.contentArea.areaId == areaId }
        areaPreview?.let {
            openMenuItemWithPinCheck(OpenMenuItemEvent.OpenSideMenuItem(it, clearBackStack))
            return
        }
        getContentAreaAndLoadFragment(areaId, clearBackStack)
    }

    fun openMenuItemWithPinCheck(openMenuItemEvent: OpenMenuItemEvent, onComplete: (() -> Unit)? = null) {
        landingJob?.cancel()

        landingJob = coroutineScope.launch(Dispatchers.IO) {
            val menuItem = openMenuItemEvent.menuItemView
            // An empty preview carries no area, so nothing opens and onComplete is never called.
            if (menuItem is MenuItemPreview.EmptyMenuPreview) return@launch
            val contentArea = menuItem.toContentArea() ?: return@launch

            // Unprotected areas open directly; protected areas need a pin when logged in, or a
            // login otherwise.
            when {
                !contentArea.pinProtected -> {
                    loadMenuAreaFragment(openMenuItemEvent, onComplete)
                }

                // isAuth runs on IO, but the subscription is replaced on Main so the subscription
                // field is only touched from the main thread.
                loginRepository.isAuth() -> withContext(Dispatchers.Main) {
                    disposeSubscription()

                    subscription = getPinCodeUseCase.getPinCodeStatus()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                // The result arrives on the main thread: true opens the area, and
                                // false asks for the pin instead. An error is printed and also
                                // asks for the pin.
                                if (it) {
                                    loadMenuAreaFragment(openMenuItemEvent, onComplete)
                                } else {
                                    homeContentNavigation.openAskPinCode(openMenuItemEvent)
                                }
                            },
                            { throwable ->
                                throwable.printStackTrace()
                                homeContentNavigation.openAskPinCode(openMenuItemEvent)
                            }
                        )
                }

                // Not logged in: remember the area and ask for login, restoring the area afterwards
                else -> {
                    // Stack entries with an empty areaId are skipped by addItemToStack.
                    addItemToStack(openMenuItemEvent)
                    // Only protected areas reach this branch, so the restore intent built here is
                    // never null.
                    navigateToLoginWithRestore(contentArea)
                }
            }
        }
    }

    /**
     * Opens without any pin check and without an onComplete callback.
     */
    fun openMenuItemIfPresent(event: OpenMenuItemEvent?) {
        if (event == null) return

        loadMenuAreaFragment(event)
    }

    fun toLandingPage(onComplete: (() -> Unit)? = null, clearBackStack: Boolean = false) {
        val isLandingArea: (MenuItemPreview) -> Boolean =
            { it.contentArea.isLandingArea() }

        val areaPreview = menuDataHolder.observeItems().value.firstOrNull(isLandingArea)

        // The gallery is told about the landing request even when the menu has no landing item.
        if (clearBackStack) {
            // A landing item clears the stack itself just before it is added.
            if (areaPreview == null) coroutineScope.launch(Dispatchers.IO) {
                menuStackDataRepository.clear()
            }
            reloadGalleryFragmentManager.onLandingRequested()
        }

        // With no landing item nothing opens and onComplete never runs.
        areaPreview ?: return

        loadMenuAreaFragment(
            OpenMenuItemEvent.OpenSideMenuItem(areaPreview, true),
            onComplete
        )
    }

    fun openDefaultArea() {
        openMenuAreaById(getDefaultAreaId())
    }

    /**
     * Runs on IO whatever the caller's dispatcher, so callers on Main do not block on the
     * repository.
     */
    suspend fun addItemToStack(openMenuItemEvent: OpenMenuItemEvent) {
        withContext(Dispatchers.IO) {
            val areaId = openMenuItemEvent.menuItemView.contentArea.areaId
            if (areaId.isNotEmpty()) {
                menuStackDataRepository.addItem(openMenuItemEvent)
            }
        }
    }

    /** Pushes a peltavio area onto the menu stack as a special (tinted) content area entry. */
    suspend fun addPeltaVioToStack(contentArea: ContentArea) {
        addItemToStack(
            OpenMenuItemEvent.OpenContentAreaMenuItem(
                MenuItemPreview.MenuPreview.ContentAreaMenuPreview(contentArea = contentArea, isSpecial = true, imageUrl = "")
            )
        )
    }

    /** Opens the side menu, with no one waiting for its result. */
    fun showMenu() {
        homeContentNavigation.showSideMenu(null)
    }

    /**
     * Kids users get "live_kids", all others "LIVE_CHANNELS"; openDefaultArea looks this id up in
     * the menu before falling back to a fetch.
     */
    fun getDefaultAreaId(): String {
        return if (userTypeProvider.isKids()) {
            "live_kids"
        } else {
            "LIVE_CHANNELS"
        }
    }

    private suspend fun navigateToLoginWithRestore(contentArea: ContentArea) {
        withContext(Dispatchers.Main) {
            // A restore intent is built only for protected areas, so the area can be reopened
            // after login.
            val restoreIntent = if (contentArea.pinProtected) {
                RestoreIntent.ContentAreaRestoreIntent(contentArea)
            } else {
                null
            }
            homeContentNavigation.openLogin(LoginNavigatorType.AdultContent, restoreIntent)
        }
    }

    /**
     * Checked in order: if the area is already current and no reload is needed, only the loader
     * finishes and nothing is shown. A promo-code area opened with TransactionNone leads to
     * promo-code login. Anything else shows the area.
     */
    private fun handleMenuResult(action: OpenContentAreaAction) {
        when {
            homeContentNavigation.isCurrentMenuArea(action.area)
                    && !reloadGalleryFragmentManager.isReloadRequired() -> {
                homeLoaderManager.updateState(LoaderState.FinishLoading)
            }

            action.area.isPromoCodeArea() -> {
                when (action.fragmentTransaction) {
                    is TransactionType.TransactionNone -> {
                        homeContentNavigation.openLogin(LoginNavigatorType.PromoCode)
                    }

                    else -> showFragment(action)
                }
            }

            else -> showFragment(action)
        }
    }

    private fun hideLoaderIfNeeded() {
        // The state is set only when it is not already finished, which avoids pushing the same
        // state again.
        if (mainLoaderManager.observeState().value !is LoaderState.FinishLoading) {
            mainLoaderManager.updateState(LoaderState.FinishLoading)
        }
    }

    private fun showFragment(action: OpenContentAreaAction) {
        // The gallery callbacks are prepared before the detail area is shown.
        reloadGalleryFragmentManager.prepareForShow()
        homeContentNavigation.showDetailArea(action)
    }

    private fun disposeSubscription() {
        subscription?.dispose()
        subscription = null
    }

    private fun getContentAreaAndLoadFragment(areaId: String, clearBackStack: Boolean) {
        // Only a Success result opens the area; any other result drops the request with no
        // feedback.
        coroutineScope.launch(Dispatchers.IO) {
            val result = getContentAreaInfo(areaId)
            if (result is NetworkResult.Success) {
                val contentAreaPreview =
                    MenuItemPreview.MenuPreview.ContentAreaMenuPreview(result.data, false, "", false)
                openMenuItemWithPinCheck(
                    OpenMenuItemEvent.OpenSideMenuItem(contentAreaPreview, clearBackStack)
                )
            }
        }
    }

    private suspend fun getContentAreaInfo(areaId: String): NetworkResult<ContentArea> {
        return runForNetworkResult {
            // getOrThrow turns a failed load into an exception inside the runForNetworkResult
            // block; only a returned area produces Success.
            val area = getContentAreaInfo.fetchContentArea(areaId).await().getOrThrow()
            NetworkResult.Success(area)
        }
    }

    private fun MenuItemPreview.toContentArea(): ContentArea? {
        return if (this is MenuItemPreview.EmptyMenuPreview) null else contentArea
    }

    /**
     * True only for an icon preview whose area is the search area; such items finish the home
     * loader instead of showing it.
     */
    private fun OpenMenuItemEvent.isIconContentArea(): Boolean {
        return menuItemView is MenuItemPreview.ContentAreaWithIconPreview
                && menuItemView.contentArea.isSearchArea()
    }

    private fun loadMenuAreaFragment(
        openMenuItemEvent: OpenMenuItemEvent,
        onComplete: (() -> Unit)? = null
    ) {
        // The loader and stack updates run on IO; UI work follows on Main.
        coroutineScope.launch(Dispatchers.IO) {
            when {
                openMenuItemEvent.isIconContentArea() -> {
                    homeLoaderManager.updateState(LoaderState.FinishLoading)
                }

                else -> homeLoaderManager.updateState(LoaderState.Loading)
            }

            // Clearing before adding leaves the new item as the only entry; for example, a stack
            // of [A, B] becomes [C] when C is opened with clearBackStack.
            if (openMenuItemEvent.clearBackStack) menuStackDataRepository.clear()
            addItemToStack(openMenuItemEvent)

            // Navigation runs only after the stack holds the new item, and onComplete runs last,
            // after the main loader has been hidden.
            withContext(Dispatchers.Main) {
                handleMenuResult(openMenuItemEvent.toNavigationModel())
                hideLoaderIfNeeded()
                onComplete?.invoke()
            }
        }
    }
}
