package app.di3;

import app.contentgroup.data.ContentGroupResource;
import app.di.internal.NullChecks;
import app.di.internal.Provider;
import cache2.Cache;

public abstract class ProfileComponentProvider implements Provider {
       public static ContentGroupResource provideProfileComponent(CacheModule instance, Cache cache) {
              // The ContentGroupResource comes from CacheModule.provideAssetRepository over the
              // given Cache.
              return NullChecks.checkNotNull(instance.provideAssetRepository(cache));
           }

}
