package app.di3;

import app.di.ContentCacheManagerApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.tv.cache.ContentCacheManager;

public abstract class ContentCacheManagerProvider implements Provider {
       /**
        * Returns the ContentCacheManagerApi that CacheModule.provideCacheInvalidator builds from
        * the given ContentCacheManager.
        */
       public static ContentCacheManagerApi provideContentCacheManager(CacheModule instance, ContentCacheManager contentCacheManager) {
              return Preconditions.checkNotNull(instance.provideCacheInvalidator(contentCacheManager));
           }

}
