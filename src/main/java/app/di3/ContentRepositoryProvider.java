/*
 * Builds a cache2.Cache via CacheModule.provideLiveChannelCache from the channel repository,
 * content API, flow tracing gate and live repository, in that order. A null module result throws
 * NullPointerException from Preconditions.checkNotNull.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.tracing.FlowTracingGate;
import cache2.Cache;
import api.ContentApi;
import channels.ChannelRepository;
import live.LiveRepository;

public abstract class ContentRepositoryProvider implements Provider {
    public static Cache provide(CacheModule cacheModule, ChannelRepository channelRepository, ContentApi contentApi, FlowTracingGate flowTracingGate, LiveRepository liveRepository) {
        return (Cache) Preconditions.checkNotNull(cacheModule.provideLiveChannelCache(channelRepository, contentApi, flowTracingGate, liveRepository));
    }
}
