/*
 * Supplies the player module's configured plugin registry; Dagger throws NullPointerException if
 * the module returns null.
 */
package app.di3;

import app.playerplugin.PlayerPluginRegistry;

public abstract class ProvidePlayerPluginRegistryFactory implements dagger.internal.Factory {
    public static PlayerPluginRegistry provide(final PlayerModule module) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePluginManagerWithConfig());
    }
}
