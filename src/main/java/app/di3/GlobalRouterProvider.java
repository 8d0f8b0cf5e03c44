package app.di3;

import com.ixdezo.tv.navigation.main.GlobalRouterContract;
import navigation.router.HomeGlobalRouter;

public abstract class GlobalRouterProvider implements dagger.internal.Factory {
    public static GlobalRouterContract provide(NavigationModule instance, HomeGlobalRouter homeGlobalRouterHolder) {
        // The GlobalRouterContract is built over a HomeGlobalRouter, the type that
        // HomeGlobalRouterProvider returns.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideGlobalRouterContract(homeGlobalRouterHolder));
    }
}
