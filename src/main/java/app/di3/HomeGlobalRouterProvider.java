/*
 * Supplies the HomeGlobalRouter from NavigationModule.provideGlobalRouterHolder, built from the
 * home content navigation and the main navigator. checkNotNullFromProvides throws
 * NullPointerException on null.
 */
package app.di3;

import com.ixdezo.tv.navigation.main.home.HomeContentNavigation;
import navigation.MainNavigator;
import navigation.router.HomeGlobalRouter;

public abstract class HomeGlobalRouterProvider implements dagger.internal.Factory {
    public static HomeGlobalRouter provide(NavigationModule instance, HomeContentNavigation homeNavigator, MainNavigator mainFlowNavigator) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideGlobalRouterHolder(homeNavigator, mainFlowNavigator));
    }
}
