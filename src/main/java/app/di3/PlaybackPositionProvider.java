package app.di3;

import app.content.group.ContentGroupRepositoryFacade;
import app.content.cache.ContentGroupCache;
import app.data.contentgroup.ContentGroupRepository;

public abstract class PlaybackPositionProvider implements Pf.d_2 {
    public static ContentGroupRepositoryFacade provide(AccountComponent instance,
                                                       ContentGroupCache contentGroupCache, ContentGroupRepository contentGroupRepository) {
        // The facade is built from the ContentGroupCache and the ContentGroupRepository.
        // ProfileDbProvider returns a cache of that type.
        return (ContentGroupRepositoryFacade) Pf.c_2.c(instance.provideContentGroupRepositoryFacade(contentGroupCache, contentGroupRepository));
    }
}
