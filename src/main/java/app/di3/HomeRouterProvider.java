/*
 * Wraps a HomeContentNavigation, the type HomeContentNavigationProvider returns, into a
 * HomeRouterContract through NavigationModule. It throws NullPointerException if the module
 * returns null.
 */
package app.di3;

import com.ixdezo.tv.navigation.main.home.HomeContentNavigation;
import com.ixdezo.tv.navigation.main.home.HomeRouterContract;

public abstract class HomeRouterProvider implements dagger.internal.Factory {
    public static HomeRouterContract provide(NavigationModule instance, HomeContentNavigation homeContentNavigation) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideHomeRouterContract(homeContentNavigation));
    }
}
