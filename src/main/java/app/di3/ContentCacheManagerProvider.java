/*
 * Part of the cache wiring: the ContentCacheManager goes in, and only the object the module
 * derives from it is exposed to injection sites.
 */
package app.di3;

import invalidator.CacheInvalidator;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.tv.cache.ContentCacheManager;

public abstract class ContentCacheManagerProvider implements Provider {
       /**
        * Returns the CacheInvalidator that CacheModule.provideCacheInvalidator builds from
        * the given ContentCacheManager.
        */
       public static CacheInvalidator provideContentCacheManager(CacheModule instance, ContentCacheManager contentCacheManager) {
              // A null from the module makes checkNotNull throw NullPointerException, so no
              // injection site receives a missing value.
              return Preconditions.checkNotNull(instance.provideCacheInvalidator(contentCacheManager));
           }

}
