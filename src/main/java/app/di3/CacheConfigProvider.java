/*
 * Gets the CacheConfig from CacheModule, with no other inputs, and rejects a null result.
 */
package app.di3;

import app.cache.CacheConfig;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class CacheConfigProvider implements Provider {
       /**
        * Returns the CacheConfig from CacheModule.provideTrailerCacheSizeProvider, which takes no
        * arguments.
        */
       public static CacheConfig providePlayerState(CacheModule instance) {
              // A null returned by the module throws a NullPointerException here.
              return Preconditions.checkNotNull(instance.provideTrailerCacheSizeProvider());
           }

}
