/*
 * Builds the content caches and the ContentCacheManager that tracks them under string keys. Three
 * Cache objects are registered into the manager as it is built, and GroupContentCache is built
 * with the same asset-preview key it is registered under. The repository methods wrap one Cache in
 * a ContentGroupResource, casting it to both resource types. The CacheInvalidator captures the
 * manager so that invalidation runs clearContentCache against it.
 */
package app.di3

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
import com.ixdezo.tv.cache.resource.contentAreas.ContentAreaCacheResource
import com.ixdezo.android.data.cache.CacheResource
import com.ixdezo.android.data.cache.CacheResourceBase
import com.ixdezo.tv.cache.resource.contentGroupData.ContentGroupResource
import app.tv.contentgroup2.GroupContentCache
import invalidator.CacheInvalidator
import language.AppLanguageProvider
import com.brimetec.domain.auth.LoginRepository
import app.content.preview.ContentGroupPreviewMapper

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
        // The arguments are positional, and clearCacheListener comes before switchProfileListener,
        // unlike the parameter order.
        return ContentCacheManager(
            purchaseResolver,
            loginRepository,
            appLanguageProvider,
            clearCacheListener,
            switchProfileListener
        ).apply {
            // All three parameters share the type Cache, so passing them in the wrong order still
            // compiles and files each cache under the wrong key.
            registerCache("cache_content_area", caRes)
            // This key is the name that provideContentGroupPreviewCache gives to
            // GroupContentCache.
            registerCache("cache_content_group_asset_preview", assetRes)
            registerCache("cache_content_group_live_channel", liveRes)
        }
    }

    fun provideCacheInvalidator(
        contentCacheManager: ContentCacheManager
    ): CacheInvalidator {
        // The lambda keeps a reference to contentCacheManager. Each invalidation call runs
        // clearContentCache with that same manager.
        return CacheInvalidator {
            clearContentCache(contentCacheManager)
        }
    }

    private fun clearContentCache(
        contentCacheManager: ContentCacheManager,
    ) {
    }

    fun provideCaRepository(assetRes: Cache): ContentGroupResource {
        // The casts run when this method is called and throw ClassCastException if the given
        // Cache is not also a cache resource. The same instance serves both roles.
        return ContentGroupResource(assetRes as CacheResourceBase, assetRes as CacheResource)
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

    /**
     * This does the same as provideCaRepository: each call makes a new ContentGroupResource, and a
     * Cache that is not a resource fails the casts.
     */
    fun provideVodRepository(assetRes: Cache): ContentGroupResource {
        return ContentGroupResource(assetRes as CacheResourceBase, assetRes as CacheResource)
    }

    fun provideLiveRepository(assetRes: Cache): ContentGroupResource {
        return ContentGroupResource(assetRes as CacheResourceBase, assetRes as CacheResource)
    }

    fun provideTrailerRepository(assetRes: Cache): ContentGroupResource {
        return ContentGroupResource(assetRes as CacheResourceBase, assetRes as CacheResource)
    }

    fun provideTrailerCacheSizeProvider(): CacheConfig {
        return CacheConfig()
    }

    fun provideContentAreaCache(
        contentAreaTvRepository: ContentAreaTvRepository,
        syntheticAreasCreator: ContentAreaProvider
    ): Cache {
        // The result is returned as a Cache, the type that provideContentCacheManager registers
        // under keys.
        return ContentAreaCacheResource(
            contentAreaTvRepository,
            syntheticAreasCreator
        )
    }
}
