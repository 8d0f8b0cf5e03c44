package app.di3;

import app.contentgroup.data.ContentGroupResource;
import app.di.internal.NullChecks;
import app.di.internal.Provider;
import cache2.Cache;

public abstract class PlayerProfileProvider implements Provider {
       /**
        * The ContentGroupResource comes from CacheModule.provideLiveRepository, with the Cache
        * passed as given.
        */
       public static ContentGroupResource providePlayerProfile(CacheModule instance, Cache cache) {
              return NullChecks.checkNotNull(instance.provideLiveRepository(cache));
           }

}
