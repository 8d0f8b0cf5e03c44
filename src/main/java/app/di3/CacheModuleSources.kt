package app.di3

import api.ContentApi
import app.cache.CacheConfig
import app.tracing.FlowTracingGate
import cache2.Cache
import com.brimetec.domain.asset.AssetRepository
import groupcache.LiveChannelCache
import live.ChannelRepository
import live.LiveRepository
import streams.StreamResolver
import trailer.source.TrailerSource

// CacheModule's providers of the live-channel cache, which nobody has (ContentGroupLiveCacheResource,
// another version, stays out), and of the trailer source, another version of AssetTrailerContentResource
// that stays out (README): out of the build with them.

fun CacheModule.provideLiveChannelCache(
    channelRepository: ChannelRepository,
    contentApi: ContentApi,
    appFlowTracerHolder: FlowTracingGate,
    liveRepository: LiveRepository
): Cache {
    return LiveChannelCache("cache_content_group_live_channel", channelRepository, contentApi, liveRepository, appFlowTracerHolder)
}

fun CacheModule.provideTrailerCache(
    assetTrailerLruCacheSizeProvider: CacheConfig,
    assetRepository: AssetRepository,
    streamResolver: StreamResolver
): Cache {
    // Sizing comes from the CacheConfig argument, which provideTrailerCacheSizeProvider builds
    // with default construction.
    return TrailerSource("cache_asset_trailer", assetTrailerLruCacheSizeProvider, assetRepository, streamResolver)
}
