package app.di3;

import app.cache.CacheConfig;
import app.di.internal.NullChecks;
import app.di.internal.Provider;

public abstract class PlayerStateProvider implements Provider {
       /**
        * Returns the CacheConfig from CacheModule.provideTrailerCacheSizeProvider, which takes no
        * arguments.
        */
       public static CacheConfig providePlayerState(CacheModule instance) {
              return NullChecks.checkNotNull(instance.provideTrailerCacheSizeProvider());
           }

}
