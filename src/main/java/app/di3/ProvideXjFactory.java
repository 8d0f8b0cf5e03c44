package app.di3;

import settings.StreamConfig;
import streams.StreamResolver;

public abstract class ProvideXjFactory implements Pf.d_2 {
    /**
     * Forwards config to provideStreamResolver; the result passes through Pf.c_2.c.
     */
    public static StreamResolver provide(final PlayerModule module, final StreamConfig config) {
        return (StreamResolver) Pf.c_2.c(module.provideStreamResolver(config));
    }
}
