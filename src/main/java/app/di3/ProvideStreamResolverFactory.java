/*
 * Supplies a StreamResolver that PlayerModule.provideStreamResolver builds from a RequestExecutor.
 */
package app.di3;

import executor.RequestExecutor;
import stream.StreamResolver;

public abstract class ProvideStreamResolverFactory implements dagger.internal.Factory {
    /**
     * Forwards config to provideStreamResolver; the result passes through checkNotNullFromProvides.
     */
    public static StreamResolver provide(final PlayerModule module, final RequestExecutor config) {
        // The parameter named config is the RequestExecutor. A null resolver throws a
        // NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideStreamResolver(config));
    }
}
