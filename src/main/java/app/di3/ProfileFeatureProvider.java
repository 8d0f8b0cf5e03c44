/*
 * Builds the ContentAreaTvRepository in AccountComponent from a remote content-area data source
 * and a local one.
 */
package app.di3;

import com.brimetec.domain.contentarea.ContentAreaRemoteDataSource;
import com.brimetec.domain.contentarea.ContentAreaLocalDataSource;
import com.brimetec.domain.contentarea.ContentAreaTvRepository;

public abstract class ProfileFeatureProvider implements dagger.internal.Factory {
    /**
     * The remote source is named contentAreaTvApi and the local one contentAreaTvCache, and they
     * go in that order. A null result throws NullPointerException.
     */
    public static ContentAreaTvRepository provide(AccountComponent instance, ContentAreaRemoteDataSource contentAreaTvApi,
                                                  ContentAreaLocalDataSource contentAreaTvCache) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideContentAreaTvRepository(contentAreaTvApi, contentAreaTvCache));
    }
}
