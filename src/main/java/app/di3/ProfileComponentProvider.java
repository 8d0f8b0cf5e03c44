/*
 * Builds a ContentGroupResource from a cache2.Cache via CacheModule.provideAssetRepository, with
 * the same input and return types that PlayerProfileProvider uses with provideLiveRepository.
 */
package app.di3;

import com.ixdezo.tv.cache.resource.contentGroupData.ContentGroupResource;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import cache2.Cache;

public abstract class ProfileComponentProvider implements Provider {
       public static ContentGroupResource provideProfileComponent(CacheModule instance, Cache cache) {
              // A null resource raises NullPointerException.
              return Preconditions.checkNotNull(instance.provideAssetRepository(cache));
           }

}
