/*
 * Static factory that hands a cache2.Cache to CacheModule.provideCaRepository and returns the
 * resulting ContentGroupResource, throwing NullPointerException if the module returns null.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import cache2.Cache;
import com.ixdezo.tv.cache.resource.contentGroupData.ContentGroupResource;

public abstract class ApiRequestProvider implements Provider {
    public static ContentGroupResource provide(CacheModule cacheModule, Cache cache) {
        return Preconditions.checkNotNull(cacheModule.provideCaRepository(cache));
    }
}
