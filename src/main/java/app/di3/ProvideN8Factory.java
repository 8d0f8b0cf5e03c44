package app.di3;

import channels.ChannelConfig;
import datasource.ChannelCacheKey;

public abstract class ProvideN8Factory implements Pf.d_2 {
    /**
     * The cache key is forwarded; the account component builds the config.
     */
    public static ChannelConfig provide(final AccountComponent accountComponent, final ChannelCacheKey cacheKey) {
        return (ChannelConfig) Pf.c_2.c(accountComponent.provideChannelConfig(cacheKey));
    }
}
