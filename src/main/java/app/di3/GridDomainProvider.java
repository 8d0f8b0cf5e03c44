/*
 * Builds a ContentAreaLoader from a ContentAreaTvRepository via
 * DomainModule.provideContentAreaTvUseCase. The same repository type is also an input of
 * ContentSourceProvider. A null result throws NullPointerException.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.tv.domain.grid.ContentAreaLoader;
import com.brimetec.domain.contentarea.ContentAreaTvRepository;

public abstract class GridDomainProvider implements Provider {
    public static ContentAreaLoader provide(DomainModule domainModule, ContentAreaTvRepository contentAreaTvRepository) {
        return (ContentAreaLoader) Preconditions.checkNotNull(domainModule.provideContentAreaTvUseCase(contentAreaTvRepository));
    }
}
