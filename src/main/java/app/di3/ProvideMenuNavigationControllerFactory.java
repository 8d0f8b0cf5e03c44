/*
 * Builds the MenuNavigationController through the menu component. Its inputs are two loaders, the
 * menu-to-detail manager, the menu stack repository, home content navigation, main screen
 * callbacks, the menu data holder, the user type provider, the pin-code checker, the login
 * repository and the content area loader. No cast is applied, so the component's return value must
 * already be assignable to MenuNavigationController.
 */
package app.di3;

import app.pincode.PinCodeStatusChecker;
import com.ixdezo.tv.domain.grid.ContentAreaLoader;
import com.ixdezo.tv.navigation.main.home.HomeContentNavigation;
import com.ixdezo.tv.ui.main.MainScreenCallbacks;
import com.ixdezo.tv.ui.main.browser.menu.side_menu.manager.MenuCommunicationWithDetailManager;
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController;
import com.ixdezo.tv.util.manager.loader.Loader;
import com.brimetec.domain.auth.LoginRepository;
import menu.state.MenuDataHolder;
import menustack.MenuStackDataRepository;

public abstract class ProvideMenuNavigationControllerFactory implements dagger.internal.Factory {
    /**
     * homeScreensLoader and loader share the Loader type. Swapping them in the call below would
     * still compile but would give the component each loader in the wrong role, so keep them first
     * and second as written.
     */
    public static MenuNavigationController provide(
            final MenuComponent component,
            final Loader homeScreensLoader,
            final Loader loader,
            final MenuCommunicationWithDetailManager detailManager,
            final MenuStackDataRepository menuStackDataRepository,
            final HomeContentNavigation homeContentNavigation,
            final MainScreenCallbacks mainScreenCallbacks,
            final MenuDataHolder menuDataHolder,
            final com.ixdezo.tv.util.UserTypeProvider userTypeProvider,
            final PinCodeStatusChecker pinCodeStatusChecker,
            final LoginRepository loginRepository,
            final ContentAreaLoader contentAreaLoader) {
        // All eleven non-component arguments are forwarded in declaration order; the result passes
        // checkNotNullFromProvides.
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideMenuNavigationController(homeScreensLoader,
                loader,
                detailManager,
                menuStackDataRepository,
                homeContentNavigation,
                mainScreenCallbacks,
                menuDataHolder,
                userTypeProvider,
                pinCodeStatusChecker,
                loginRepository,
                contentAreaLoader));
    }
}
