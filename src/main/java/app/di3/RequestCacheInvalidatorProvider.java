/*
 * Builds a RequestCacheInvalidator through NetworkModule from an okhttp3.Cache, a different type
 * from the cache2.Cache used by the CacheModule factories.
 */
package app.di3;

import cacheinvalidation.RequestCacheInvalidator;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Cache;

public abstract class RequestCacheInvalidatorProvider implements Provider {
    public static RequestCacheInvalidator provide(NetworkModule networkModule, Cache cache) {
        return Preconditions.checkNotNull(networkModule.provideRequestCacheInvalidator(cache));
    }
}
