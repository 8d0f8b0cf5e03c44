/*
 * Builds the menu layer's data stores, mappers, trackers and navigation controller. The four
 * stores take only a Context, the mappers and trackers take nothing, and the controller combines
 * eleven collaborators. Each method constructs a new object per call, so any state that must be
 * shared depends on the caller keeping one instance.
 */
package app.di3

import android.content.Context
import app.catfish.CatfishDataStore
import app.pincode.PinCodeStatusChecker
import app.storage.preferences.AppPreferenceStore
import com.brimetec.domain.auth.LoginRepository
import com.ixdezo.tv.domain.grid.ContentAreaLoader
import com.ixdezo.tv.navigation.main.home.HomeContentNavigation
import com.ixdezo.tv.ui.auth.login.utils.data_store.AuthDataStore
import com.ixdezo.tv.ui.auth.login.utils.data_store.AuthDataStoreImpl
import com.ixdezo.tv.ui.auth.login.utils.data_store.proto_data_store.ProtoAuthDataStore
import com.ixdezo.tv.ui.auth.login.utils.data_store.proto_data_store.ProtoAuthDataStoreImpl
import com.ixdezo.tv.ui.main.MainScreenCallbacks
import com.ixdezo.tv.ui.main.browser.menu.side_menu.manager.MenuCommunicationWithDetailManager
import com.ixdezo.tv.ui.main.grid.util.GridItemMapper
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.profile.subscription.promo.catfish.data_store.PromoCatfishBannerDataStoreImpl
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.manager.loader.Loader
import focus.GridAdapterFocusPositionHolder
import menu.state.MenuDataHolder
import menustack.MenuStackDataRepository
import tv.analytics.keys.NavigationHistory
import tv.analytics.keys.RemoteKeyTracker

/**
 * The menus' stores, trackers and navigation controller, as the menu component's providers (app.di3
 * factories) ask for them. Every call builds a new object; the application component keeps one.
 */
class MenuComponent {
    /**
     * Named get rather than provide, but like the other methods it builds a new store on each
     * call.
     */
    fun getAppPreferenceStore(context: Context) = AppPreferenceStore(context)

    /**
     * The plain auth store and the proto auth store below are separate objects, even when they are
     * built over the same Context.
     */
    fun provideAuthDataStore(context: Context): AuthDataStore = AuthDataStoreImpl(context)

    /**
     * AuthRightMeltaDexRetryClickHolderFactory passes a ProtoAuthDataStore of this type on to
     * UiModule.
     */
    fun provideProtoAuthDataStore(context: Context): ProtoAuthDataStore = ProtoAuthDataStoreImpl(context)

    /**
     * The catfish show times are stored by PromoCatfishBannerDataStoreImpl, which is built over
     * the given Context.
     */
    fun provideCatfishDataStore(context: Context): CatfishDataStore = PromoCatfishBannerDataStoreImpl(context)

    fun provideGridItemMapper() = GridItemMapper()

    /**
     * Each call returns a new holder, so focus positions recorded in one holder are not visible
     * through another.
     */
    fun provideGridAdapterFocusPositionHolder() = GridAdapterFocusPositionHolder()

    /**
     * Each call starts a separate NavigationHistory, so only callers that share one instance see
     * the same history.
     */
    fun provideNavigationHistory() = NavigationHistory()

    /**
     * Like getAppPreferenceStore, this uses the get prefix and builds a new tracker on each call.
     */
    fun getRemoteKeyTracker() = RemoteKeyTracker()

    /** The home screens' loader and the main one go to the controller's last and fourth places. */
    fun provideMenuNavigationController(
        homeScreensLoader: Loader, loader: Loader, detailManager: MenuCommunicationWithDetailManager,
        menuStackDataRepository: MenuStackDataRepository, homeContentNavigation: HomeContentNavigation,
        mainScreenCallbacks: MainScreenCallbacks, menuDataHolder: MenuDataHolder, userTypeProvider: UserTypeProvider,
        pinCodeStatusChecker: PinCodeStatusChecker, loginRepository: LoginRepository, contentAreaLoader: ContentAreaLoader,
    ) = MenuNavigationController(
        menuStackDataRepository, homeContentNavigation, mainScreenCallbacks, loader, menuDataHolder, userTypeProvider,
        pinCodeStatusChecker, loginRepository, contentAreaLoader, homeScreensLoader, detailManager,
    )
}
