package app.di3;

import com.ixdezo.tv.navigation.main.GlobalRouterContract;
import navigation.router.HomeGlobalRouter;

public abstract class GlobalRouterProvider implements Pf.d_2 {
    public static GlobalRouterContract provide(NavigationModule instance, HomeGlobalRouter homeGlobalRouterHolder) {
        // The GlobalRouterContract is built over a HomeGlobalRouter, the type that
        // HomeNavigatorProvider returns.
        return (GlobalRouterContract) Pf.c_2.c(instance.provideGlobalRouterContract(homeGlobalRouterHolder));
    }
}
