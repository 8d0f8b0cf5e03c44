/*
 * Builds a cache2.Cache through CacheModule.provideContentGroupPreviewCache from a ContentFetcher
 * and two mappers, preview then info. Its Cache type matches the inputs of ApiRequestProvider and
 * ContentCacheManagerProvider2.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.content.preview.ContentGroupPreviewMapper;
import cache2.Cache;
import com.commonWildfire.dto.content.mapper.ContentGroupInfoMapper;
import com.ixdezo.tv.cache.ContentFetcher;

public abstract class ContentGroupProvider implements Provider {
    public static Cache provide(CacheModule cacheModule, ContentFetcher contentFetcher, ContentGroupPreviewMapper contentGroupPreviewMapper, ContentGroupInfoMapper contentGroupInfoMapper) {
        return Preconditions.checkNotNull(cacheModule.provideContentGroupPreviewCache(contentFetcher, contentGroupPreviewMapper, contentGroupInfoMapper));
    }
}
