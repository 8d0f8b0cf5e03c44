package app.di3;

import app.playerplugin.PlayerPluginRegistry;

public abstract class ProvideEjFactory implements Pf.d_2 {
    /**
     * The registry comes from providePluginManagerWithConfig, with no further inputs.
     */
    public static PlayerPluginRegistry provide(final PlayerModule module) {
        return (PlayerPluginRegistry) Pf.c_2.c(module.providePluginManagerWithConfig());
    }
}
