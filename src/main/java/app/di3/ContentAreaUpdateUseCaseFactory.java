/*
 * Builds the ContentAreaUpdateUseCase binding through the domain module's
 * provideWorkManagerUseCase, passing the content area repository and the WorkManagerProvider.
 */
package app.di3;

import com.ixdezo.tv.usecase.ContentAreaUpdateUseCase;

import com.brimetec.domain.contentarea.ContentAreaTvRepository;

import work.WorkManagerProvider;

public abstract class ContentAreaUpdateUseCaseFactory implements dagger.internal.Factory {
    /**
     * Arguments keep the module method's order: repository first, then the provider.
     */
    public static ContentAreaUpdateUseCase provideContentAreaUpdateUseCase(DomainModule domainModule, ContentAreaTvRepository contentAreaTvRepository, WorkManagerProvider workManagerProvider) {
        return (ContentAreaUpdateUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(
                domainModule.provideWorkManagerUseCase(contentAreaTvRepository, workManagerProvider)
        );
    }
}
