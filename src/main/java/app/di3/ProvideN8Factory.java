/*
 * Gets the ChannelConfig from the account component for the given ChannelCacheKey; Dagger's check
 * throws NullPointerException on null before the cast.
 */
package app.di3;

import channels.ChannelConfig;
import datasource.ChannelCacheKey;

public abstract class ProvideN8Factory implements dagger.internal.Factory {
    public static ChannelConfig provide(final AccountComponent accountComponent, final ChannelCacheKey cacheKey) {
        return (ChannelConfig) dagger.internal.Preconditions.checkNotNullFromProvides(accountComponent.provideChannelConfig(cacheKey));
    }
}
