/*
 * Supplies the MenuAreaFragmentFactory binding by passing the fragment creation delegate and the
 * profile manager to the navigation module's provideMenuNavigationFactory.
 */
package app.di3;

import com.ixdezo.tv.ui.main.browser.MenuAreaFragmentFactory;
import com.brimetec.data.local.ProfileManager;

import fragments.AppFragmentsCreationDelegate;

public abstract class BrowserAdapterFactory implements dagger.internal.Factory {
    public static MenuAreaFragmentFactory provideBrowserAdapter(NavigationModule navigationModule, AppFragmentsCreationDelegate appFragmentsCreationDelegate, ProfileManager profileManager) {
        // A null result from the module throws NullPointerException here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                navigationModule.provideMenuNavigationFactory(appFragmentsCreationDelegate, profileManager)
        );
    }
}
