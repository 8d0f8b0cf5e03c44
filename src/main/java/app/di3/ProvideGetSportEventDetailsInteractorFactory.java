/*
 * Assembles the sport event details interactor through the domain module. Its inputs are the sport
 * event info use case, the related previews use case, a row preview factory, a ContentMapper and
 * the in-memory order storage. The result passes Dagger's null check, which throws
 * NullPointerException if the module returns null.
 */
package app.di3;

import app.label.ContentMapper;
import com.ixdezo.tv.ui.details.sportEventDetails.useCase.GetRelatedSportEventsPreviewsUseCase;
import com.ixdezo.tv.ui.details.sportEventDetails.useCase.GetSportEventDetailsInteractor;
import com.ixdezo.tv.ui.details.sportEventDetails.useCase.GetSportEventInfoUseCase;
import com.ixdezo.tv.ui.details.sportEventDetails.useCase.SportEventRowPreviewFactory;
import storage.OrderInMemoryStorage;

public abstract class ProvideGetSportEventDetailsInteractorFactory implements dagger.internal.Factory {
    public static GetSportEventDetailsInteractor provide(
		    final DomainModule domainModule,
		    final GetSportEventInfoUseCase getSportEventInfoUseCase,
		    final GetRelatedSportEventsPreviewsUseCase relatedSportEventsPreviewsUseCase,
		    final SportEventRowPreviewFactory sportEventRowPreviewFactory,
		    final ContentMapper contentMapper,
		    final OrderInMemoryStorage orderInMemoryStorage) {
        // The five inputs are forwarded in the order they are declared, and the checked value is
        // cast to GetSportEventDetailsInteractor, which throws ClassCastException for any other
        // type.
        return (GetSportEventDetailsInteractor) dagger.internal.Preconditions.checkNotNullFromProvides(domainModule.provideSportEventDetailsInteractor(
                        getSportEventInfoUseCase,
                        relatedSportEventsPreviewsUseCase,
                        sportEventRowPreviewFactory,
                        contentMapper,
                        orderInMemoryStorage));
    }
}
