/*
 * Supplies the KeepAliveStrategy that the player module builds on a KeepAliveService; a null
 * result makes Dagger's check throw NullPointerException.
 */
package app.di3;

import keepalive.KeepAliveService;
import keepalive.KeepAliveStrategy;

public abstract class ProvidePlaybackFactory implements dagger.internal.Factory {
    public static KeepAliveStrategy provide(final PlayerModule module, final KeepAliveService service) {
        return (KeepAliveStrategy) dagger.internal.Preconditions.checkNotNullFromProvides(module.provideKeepAliveStrategy(service));
    }
}
