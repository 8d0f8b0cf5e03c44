/*
 * Decides what a Back press does on the home screen, given an implementer that supplies the listed
 * collaborators. handleBackPress reads the session state and both fragment managers. It then takes
 * one of three paths: notify an AuthEventListener and pop the auth stack, pop the detail area
 * through popFragmentWithLoader, or hand the press to the grid navigation. Both detail-area pops
 * are launched on coroutineScope, so they run after handleBackPress has returned. Each of them
 * ends with the loader set to FinishLoading.
 */
package com.ixdezo.tv.navigation.back_press_handler.home

import androidx.fragment.app.FragmentManager
import backpress.BackPressHandler
import com.ixdezo.tv.navigation.auth.LoginNavigatorType
import com.ixdezo.tv.navigation.main.home.HomeContentNavigation
import com.ixdezo.tv.ui.auth.anonymous_pop_up.AnonymousPopUpManager
import com.ixdezo.tv.ui.auth.login.fragment.choose_auth_type.ChooseAuthTypeFragment
import com.ixdezo.tv.ui.auth.login.fragment.qr_code_login.util.QrCodeLogoutManager
import com.ixdezo.tv.ui.auth.login.utils.AuthEventListener
import com.ixdezo.tv.util.manager.loader.Loader
import com.ixdezo.tv.util.manager.loader.LoaderState
import tv.analytics.keys.NavigationHistory
import navigation.router.NavigationHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import menustack.MenuStackDataRepository
import app.tv.navigation.SessionState

/**
 * Three tiers: the auth stack when logged in with over one entry, else the detail stack when its entry count
 * exceeds one, else the grid.
 */
interface HomeOnBackPressedHandler {

    val coroutineScope: CoroutineScope
    val detailBackHandler: NavigationHistory
    val anonymousPopUpManager: AnonymousPopUpManager
    val homeContentNavigation: HomeContentNavigation
    val qrCodeLogoutManager: QrCodeLogoutManager
    val authBackPressHandler: MenuStackDataRepository
    val loaderManager: Loader
    val sessionState: SessionState
    val navigationHost: NavigationHost

    fun handleBackPress() {
        val detailFragmentManager = homeContentNavigation.getDetailFragmentManager()
        val authFragmentManager = navigationHost.fragmentManager
        val isLoggedIn = sessionState.isLoggedIn()

        // This branch counts fragments rather than back stack entries, and it needs at least two
        // fragments.
        if (isLoggedIn && authFragmentManager != null && authFragmentManager.getFragments().size > 1) {
            val fragmentCount = authFragmentManager.getFragments().size
            val lastFragmentCount = fragmentCount - 1
            // This is the second-to-last fragment; for example, a size of 3 gives index 1.
            val lastFragment = authFragmentManager.getFragments()[fragmentCount - 2]

            // If lastFragmentCount is above 1 (three or more fragments), the fragment below the
            // top is notified. If it is exactly 1 (two fragments), the top fragment of the detail
            // area is notified instead.
            if (lastFragmentCount > 1) {
                (lastFragment as? AuthEventListener)?.onAuthEvent()
            } else if (lastFragmentCount == 1) {
                // runCatching absorbs the exception that the last-index lookup throws on an empty
                // fragment list, and a null detail manager skips the call entirely.
                runCatching {
                    detailFragmentManager?.getFragments()?.let { fragments ->
                        (fragments[fragments.size - 1] as? AuthEventListener)?.onAuthEvent()
                    }
                }
            }
            // A pending logout consumes this press: the flag is reset and popBackStack() is skipped.
            if (qrCodeLogoutManager.isLoggingOut) {
                qrCodeLogoutManager.isLoggingOut = false
            } else {
                authFragmentManager.popBackStack()
            }
        } else if (detailFragmentManager != null && detailFragmentManager.getBackStackEntryCount() > 1 &&
            // A screen added over the area without a back stack entry (details) is closed by the grid's Back below.
            detailFragmentManager.getFragments().lastOrNull()?.tag ==
            detailFragmentManager.getBackStackEntryAt(detailFragmentManager.getBackStackEntryCount() - 1).name
        ) {
            val fragments = detailFragmentManager.getFragments()
            val lastFragment = fragments.last()

            // When the anonymous pop-up is pending over the choose-auth screen, Back opens login
            // for Home. It clears the flag so this path runs once, then pops the screen after a 50
            // ms delay.
            if (lastFragment is ChooseAuthTypeFragment && anonymousPopUpManager.shouldShow) {
                homeContentNavigation.openLogin(LoginNavigatorType.Home)
                anonymousPopUpManager.shouldShow = false
                coroutineScope.launch {
                    delay(50)
                    popFragmentWithLoader(detailFragmentManager)
                }
                return
            }
            // A missing grid listener counts as false, so without one the press is ignored.
            val shouldHandleBackPress =
                homeContentNavigation.getGridBackPressListener()?.shouldHandleBackPress() == true
            if (!shouldHandleBackPress) return
            // authBackPressHandler.clear() runs off the main thread; goBack and the pop switch back to Main.
            coroutineScope.launch(Dispatchers.IO) {
                // authBackPressHandler is cleared only when the top fragment is a BackPressHandler
                // whose handlesBackPress is true; otherwise the menu stack data is left untouched.
                detailFragmentManager.getFragments().lastOrNull().let { lastFragment ->
                    (lastFragment as? BackPressHandler)?.takeIf {
                        it.handlesBackPress
                    }?.run {
                        authBackPressHandler.clear()
                    }
                }
                withContext(Dispatchers.Main) {
                    detailBackHandler.goBack()
                    popFragmentWithLoader(detailFragmentManager)
                }
            }
        } else {
            // This uses the same gate as the detail path, but navigateBack runs immediately rather
            // than inside a coroutine.
            val shouldHandleBackPress =
                homeContentNavigation.getGridBackPressListener()?.shouldHandleBackPress() == true
            if (!shouldHandleBackPress) return
            homeContentNavigation.navigateBack()
        }
    }

    /**
     * Pops the current fragment and then the area in homeContentNavigation, then pops the
     * manager's own back stack, and finishes by telling the loader that loading is done.
     */
    private fun popFragmentWithLoader(manager: FragmentManager) {
        homeContentNavigation.popCurrentFragment()
        homeContentNavigation.popArea(manager)
        // A failing popBackStack() is swallowed so the loader still reaches FinishLoading.
        runCatching {
            manager.popBackStack()
        }
        loaderManager.updateState(LoaderState.FinishLoading)
    }
}
