package app.di3;

import app.content.group.ContentGroupRepositoryFacade;
import app.content.cache.ContentGroupCache;
import app.data.contentgroup.ContentGroupRepository;

public abstract class ContentGroupRepositoryFacadeProvider implements dagger.internal.Factory {
    public static ContentGroupRepositoryFacade provide(AccountComponent instance,
                                                       ContentGroupCache contentGroupCache, ContentGroupRepository contentGroupRepository) {
        // The facade is built from the ContentGroupCache and the ContentGroupRepository.
        // ContentGroupCacheProvider returns a cache of that type.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideContentGroupRepositoryFacade(contentGroupCache, contentGroupRepository));
    }
}
