package app.di3;

import tvcontent.ContentAreaTvApi;
import tvcontent.ContentAreaTvCache;
import tvcontent.ContentAreaTvRepository;

public abstract class ProfileFeatureProvider implements Pf.d_2 {
    public static ContentAreaTvRepository provide(AccountComponent instance, ContentAreaTvApi contentAreaTvApi,
                                                  ContentAreaTvCache contentAreaTvCache) {
        // Returns the ContentAreaTvRepository that AccountComponent builds from its API and its
        // cache.
        return (ContentAreaTvRepository) Pf.c_2.c(instance.provideContentAreaTvRepository(contentAreaTvApi, contentAreaTvCache));
    }
}
