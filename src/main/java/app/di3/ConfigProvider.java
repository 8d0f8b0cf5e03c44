package app.di3;

import stack.ContentAreaStackHolder;

public abstract class ConfigProvider implements Pf.d_2 {
    public static ContentAreaStackHolder provide(NavigationModule instance) {
        // The ContentAreaStackHolder comes from NavigationModule with no inputs.
        return (ContentAreaStackHolder) Pf.c_2.c(instance.provideContentAreaStackHolder());
    }
}
