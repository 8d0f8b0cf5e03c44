package app.di3

import api.ContentApi
import com.brimetec.domain.asset.AssetRepository
import cache2.Cache
import app.cache.CacheConfig
import com.commonWildfire.dto.content.mapper.ContentGroupInfoMapper
import com.ixdezo.android.data.cache.invalidation.ClearCacheWithReasonListenerImpl
import com.ixdezo.tv.cache.ContentCacheManager
import com.ixdezo.tv.cache.ContentFetcher
import com.ixdezo.tv.cache.SwitchProfileListener
import com.ixdezo.tv.ui.profile.subscription.purchase.OrderCallback
import com.ixdezo.tv.util.ContentAreaProvider
import com.brimetec.domain.contentarea.ContentAreaTvRepository
import contentarea.ContentAreaCache
import contentresource.CacheSource
import com.ixdezo.tv.cache.resource.contentGroupData.ContentGroupResource
import app.tv.contentgroup2.GroupContentCache
import groupcache.LiveChannelCache
import invalidator.CacheInvalidator
import language.AppLanguageProvider
import live.ChannelRepository
import live.LiveRepository
import com.brimetec.domain.auth.LoginRepository
import app.content.preview.ContentGroupPreviewMapper
import streams.StreamResolver
import app.tracing.FlowTracingGate
import trailer.source.TrailerSource

/**
 * Builds the content caches and registers them with the cache manager under string keys.
 */
class CacheModule {

    fun provideContentCacheManager(
        purchaseResolver: OrderCallback,
        loginRepository: LoginRepository,
        appLanguageProvider: AppLanguageProvider,
        switchProfileListener: SwitchProfileListener,
        caRes: Cache,
        assetRes: Cache,
        liveRes: Cache,
        clearCacheListener: ClearCacheWithReasonListenerImpl
    ): ContentCacheManager {
        return ContentCacheManager(
            purchaseResolver,
            loginRepository,
            appLanguageProvider,
            clearCacheListener,
            switchProfileListener
        ).apply {
            // The preview and live-channel keys repeat the names passed to those caches'
            // constructors below. Renaming one alone leaves the key and the name different.
            registerCache("cache_content_area", caRes)
            registerCache("cache_content_group_asset_preview", assetRes)
            registerCache("cache_content_group_live_channel", liveRes)
        }
    }

    fun provideCacheInvalidator(
        contentCacheManager: ContentCacheManager
    ): CacheInvalidator {
        return CacheInvalidator {
            clearContentCache(contentCacheManager)
        }
    }

    private fun clearContentCache(
        contentCacheManager: ContentCacheManager,
    ) {
    }

    fun provideCaRepository(assetRes: Cache): ContentGroupResource {
        // The cast runs when this method is called and throws ClassCastException if the given
        // Cache does not also implement CacheSource. The same instance serves both roles.
        return ContentGroupResource(assetRes, assetRes as CacheSource)
    }

    fun provideContentGroupPreviewCache(
        vodRepository: ContentFetcher,
        contentGroupMapper: ContentGroupPreviewMapper,
        contentGroupResponseMapper: ContentGroupInfoMapper
    ): Cache {
        return GroupContentCache(
            "cache_content_group_asset_preview",
            vodRepository,
            contentGroupMapper,
            contentGroupResponseMapper
        )
    }

    fun provideVodRepository(assetRes: Cache): ContentGroupResource {
        // Same construction and cast as provideCaRepository.
        return ContentGroupResource(assetRes, assetRes as CacheSource)
    }

    fun provideLiveChannelCache(
        channelRepository: ChannelRepository,
        contentApi: ContentApi,
        appFlowTracerHolder: FlowTracingGate,
        liveRepository: LiveRepository
    ): Cache {
        return LiveChannelCache("cache_content_group_live_channel", channelRepository, contentApi, liveRepository, appFlowTracerHolder)
    }

    fun provideLiveRepository(assetRes: Cache): ContentGroupResource {
        // Same construction and cast as provideCaRepository.
        return ContentGroupResource(assetRes, assetRes as CacheSource)
    }

    fun provideTrailerRepository(assetRes: Cache): ContentGroupResource {
        // Same construction and cast as provideCaRepository.
        return ContentGroupResource(assetRes, assetRes as CacheSource)
    }

    fun provideTrailerCache(
        assetTrailerLruCacheSizeProvider: CacheConfig,
        assetRepository: AssetRepository,
        streamResolver: StreamResolver
    ): Cache {
        // Sizing comes from the CacheConfig argument, which provideTrailerCacheSizeProvider builds
        // with default construction.
        return TrailerSource("cache_asset_trailer", assetTrailerLruCacheSizeProvider, assetRepository, streamResolver)
    }

    fun provideTrailerCacheSizeProvider(): CacheConfig {
        return CacheConfig()
    }

    fun provideContentAreaCache(
        contentAreaTvRepository: ContentAreaTvRepository,
        syntheticAreasCreator: ContentAreaProvider
    ): Cache {
        return ContentAreaCache(
            contentAreaTvRepository,
            syntheticAreasCreator
        )
    }
}
