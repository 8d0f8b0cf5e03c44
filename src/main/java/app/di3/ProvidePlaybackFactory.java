package app.di3;

import keepalive.KeepAliveService;
import keepalive.KeepAliveStrategy;

public abstract class ProvidePlaybackFactory implements Pf.d_2 {
    /**
     * The service is forwarded unchanged; the strategy comes from the module.
     */
    public static KeepAliveStrategy provide(final PlayerModule module, final KeepAliveService service) {
        return (KeepAliveStrategy) Pf.c_2.c(module.provideKeepAliveStrategy(service));
    }
}
