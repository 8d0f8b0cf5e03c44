package com.ixdezo.tv.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.tv.navigation.SessionState
import com.ixdezo.tv.ui.auth.anonymous_pop_up.AnonymousPopUpManager
import com.ixdezo.tv.ui.auth.login.fragment.qr_code_login.util.QrCodeLogoutManager
import com.ixdezo.tv.ui.main.MainScreenCallbacks
import com.ixdezo.tv.ui.main.browser.menu.side_menu.manager.MenuCommunicationWithDetailManager
import com.ixdezo.tv.ui.main.home.PinnedMenuListener
import com.ixdezo.tv.util.manager.loader.GridLoaderManager
import com.ixdezo.tv.util.manager.loader.HomeLoaderManager
import com.ixdezo.tv.util.manager.loader.Loader
import toast.LiveDependency
import tv.navigation.restore.RestoreIntentHolder

/**
 * The main screen part of the application component (home, menus, navigation, toasts): the part's
 * shared objects, built once, on first use. While app.di3.UiModule does not compile, its provide
 * methods' bodies are repeated here and named; what the data part holds is asked of
 * component.data. The screens' inject(x) functions and view models join as they come into the
 * build.
 */
class MainGraph(private val component: AppComponent) {

    /** As UiModule.provideLiveDependency: the one holder of the toast to show next. */
    val toastHolder: LiveDependency by lazy { LiveDependency() }

    /** As UiModule.provideMenuDetailManager: the side menu's line to the content it opens. */
    val menuCommunication: MenuCommunicationWithDetailManager by lazy { MenuCommunicationWithDetailManager() }

    /** As UiModule.provideMainRouter. */
    val mainScreenCallbacks: MainScreenCallbacks by lazy { MainScreenCallbacks() }

    /** As UiModule.providePinnedMenuListener. */
    val pinnedMenuListener: PinnedMenuListener by lazy { PinnedMenuListener() }

    /** As UiModule.provideGridLoaderManager. */
    val gridLoaderManager: GridLoaderManager by lazy { GridLoaderManager() }

    /** As UiModule.provideHomeLoaderManager. */
    val homeLoaderManager: Loader by lazy { HomeLoaderManager() }

    /** As UiModule.provideFocusHelper: the focus to give back when a screen returns. */
    val restoreIntentHolder: RestoreIntentHolder by lazy { RestoreIntentHolder() }

    /** As UiModule.provideQrCodeLogoutManager, over the data part's login repository. */
    val qrCodeLogoutManager: QrCodeLogoutManager by lazy { QrCodeLogoutManager(component.data.loginRepository) }

    /** As UiModule.provideLoaderHelper: whether Back walks the sign-in screens. */
    val sessionState: SessionState by lazy { SessionState() }

    /** As UiModule.provideAnonymousPopUpHelper. */
    val anonymousPopUpManager: AnonymousPopUpManager by lazy { AnonymousPopUpManager() }

    /** A new view model of the part's modelClass, or null when modelClass is not one of the part's in the build. */
    @Suppress("UNUSED_PARAMETER")
    fun createViewModel(modelClass: Class<*>, handle: SavedStateHandle): ViewModel? = when (modelClass) {
        else -> null
    }
}
