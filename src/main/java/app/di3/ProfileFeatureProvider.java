package app.di3;

import tvcontent.ContentAreaTvApi;
import tvcontent.ContentAreaTvCache;
import com.brimetec.domain.contentarea.ContentAreaTvRepository;

public abstract class ProfileFeatureProvider implements dagger.internal.Factory {
    public static ContentAreaTvRepository provide(AccountComponent instance, ContentAreaTvApi contentAreaTvApi,
                                                  ContentAreaTvCache contentAreaTvCache) {
        // Returns the ContentAreaTvRepository that AccountComponent builds from its API and its
        // cache.
        return (ContentAreaTvRepository) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideContentAreaTvRepository(contentAreaTvApi, contentAreaTvCache));
    }
}
