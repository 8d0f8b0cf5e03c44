/*
 * Builds a cache2.Cache through CacheModule.provideContentAreaCache from a ContentAreaTvRepository
 * and a ContentAreaProvider, forwarded in that order, and rejects a null result with
 * NullPointerException.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import cache2.Cache;
import com.ixdezo.tv.util.ContentAreaProvider;
import com.brimetec.domain.contentarea.ContentAreaTvRepository;

public abstract class ContentSourceProvider implements Provider {
    public static Cache provide(CacheModule cacheModule, ContentAreaTvRepository contentAreaTvRepository, ContentAreaProvider contentAreaProvider) {
        return Preconditions.checkNotNull(cacheModule.provideContentAreaCache(contentAreaTvRepository, contentAreaProvider));
    }
}
