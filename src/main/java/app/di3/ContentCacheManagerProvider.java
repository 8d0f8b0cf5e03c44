package app.di3;

import app.di.ContentCacheManagerApi;
import app.di.internal.NullChecks;
import app.di.internal.Provider;
import com.ixdezo.tv.cache.ContentCacheManager;

public abstract class ContentCacheManagerProvider implements Provider {
       /**
        * Returns the ContentCacheManagerApi that CacheModule.provideCacheInvalidator builds from
        * the given ContentCacheManager.
        */
       public static ContentCacheManagerApi provideContentCacheManager(CacheModule instance, ContentCacheManager contentCacheManager) {
              return NullChecks.checkNotNull(instance.provideCacheInvalidator(contentCacheManager));
           }

}
