package app.di3;

import com.ixdezo.tv.ui.details.sportEventDetails.useCase.GetRelatedSportEventsPreviewsUseCase;

public abstract class ProvideSportEventDetailsUseCaseFactory implements Pf.d_2 {
    /**
     * contentFetcher is the only dependency forwarded; the DomainModule builds the use case.
     */
    public static GetRelatedSportEventsPreviewsUseCase provide(
		    final DomainModule domainModule, final com.ixdezo.tv.cache.ContentFetcher contentFetcher) {
        return (GetRelatedSportEventsPreviewsUseCase) Pf.c_2.c(
                domainModule.provideRelatedSportEventsPreviewsUseCase(contentFetcher));
    }
}
