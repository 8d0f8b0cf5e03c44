package app.di3;

import inject.NullChecks;
import inject.Provider;
import cache2.Cache;
import app.groupresource.ContentGroupResource;

public abstract class SecondaryApiRequestProvider implements Provider {
    /**
     * Has the same return type as ApiRequestProvider, but this one is backed by
     * provideVodRepository instead of provideCaRepository.
     */
    public static ContentGroupResource provide(CacheModule cacheModule, Cache cache) {
        return (ContentGroupResource) NullChecks.checkNotNull(cacheModule.provideVodRepository(cache));
    }
}
