/*
 * Builds a TrailerCacheUseCase from a ContentGroupResource, the type that ApiRequestProvider and
 * SecondaryApiRequestProvider return, via DomainModule.provideContentGroupUseCase. The result is
 * null-checked.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.tv.usecase.TrailerCacheUseCase;
import com.ixdezo.tv.cache.resource.contentGroupData.ContentGroupResource;

public abstract class TrailerCacheUseCaseProvider implements Provider {
    public static TrailerCacheUseCase provide(DomainModule domainModule, ContentGroupResource contentGroupResource) {
        return (TrailerCacheUseCase) Preconditions.checkNotNull(domainModule.provideContentGroupUseCase(contentGroupResource));
    }
}
