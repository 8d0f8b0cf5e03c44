/*
 * Builds a ContentGroupResource from a cache2.Cache through CacheModule.provideLiveRepository;
 * ProfileComponentProvider produces the same type from the same input through
 * provideAssetRepository.
 */
package app.di3;

import com.ixdezo.tv.cache.resource.contentGroupData.ContentGroupResource;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import cache2.Cache;

public abstract class PlayerProfileProvider implements Provider {
       public static ContentGroupResource providePlayerProfile(CacheModule instance, Cache cache) {
              return Preconditions.checkNotNull(instance.provideLiveRepository(cache));
           }

}
