/*
 * Works like ApiRequestProvider, but calls CacheModule.provideVodRepository to turn a cache2.Cache
 * into a ContentGroupResource, which is null-checked.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import cache2.Cache;
import com.ixdezo.tv.cache.resource.contentGroupData.ContentGroupResource;

public abstract class SecondaryApiRequestProvider implements Provider {
    public static ContentGroupResource provide(CacheModule cacheModule, Cache cache) {
        return Preconditions.checkNotNull(cacheModule.provideVodRepository(cache));
    }
}
