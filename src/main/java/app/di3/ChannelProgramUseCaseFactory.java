/*
 * Builds the ChannelProgramUseCase binding through the domain module's provideLiveContentUseCase,
 * which receives the live repository, the content mapper and the resource provider.
 */
package app.di3;

import com.ixdezo.tv.usecase.ChannelProgramUseCase;

import app.label.ContentMapper;

import live.LiveRepository;

import resources.ResourceProvider;

public abstract class ChannelProgramUseCaseFactory implements dagger.internal.Factory {
    public static ChannelProgramUseCase provideChannelProgramUseCase(DomainModule domainModule, LiveRepository liveRepository, ContentMapper contentMapper, ResourceProvider resourceProvider) {
        // The checked value is cast; a result of another runtime type fails here with
        // ClassCastException.
        return (ChannelProgramUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(
                domainModule.provideLiveContentUseCase(liveRepository, contentMapper, resourceProvider)
        );
    }
}
