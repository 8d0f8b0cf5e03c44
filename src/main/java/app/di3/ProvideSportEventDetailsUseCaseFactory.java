/*
 * Gets GetRelatedSportEventsPreviewsUseCase from the domain module, built on a ContentFetcher; a
 * null result makes Dagger's check throw NullPointerException, and otherwise the value is cast to
 * that type.
 */
package app.di3;

import com.ixdezo.tv.ui.details.sportEventDetails.useCase.GetRelatedSportEventsPreviewsUseCase;

public abstract class ProvideSportEventDetailsUseCaseFactory implements dagger.internal.Factory {
    public static GetRelatedSportEventsPreviewsUseCase provide(
		    final DomainModule domainModule, final com.ixdezo.tv.cache.ContentFetcher contentFetcher) {
        return (GetRelatedSportEventsPreviewsUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(
                domainModule.provideRelatedSportEventsPreviewsUseCase(contentFetcher));
    }
}
