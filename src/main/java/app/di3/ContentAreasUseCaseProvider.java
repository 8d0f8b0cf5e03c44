package app.di3;

import app.contentarea.ContentAreaTvRepository;
import app.di.internal.NullChecks;
import app.di.internal.Provider;
import com.ixdezo.tv.usecase.ContentAreasUseCase;

public abstract class ContentAreasUseCaseProvider implements Provider {
       /**
        * The ContentAreasUseCase is built by DomainModule over the given ContentAreaTvRepository
        * and nothing else.
        */
       public static ContentAreasUseCase provideContentAreasUseCase(DomainModule instance, ContentAreaTvRepository contentAreaTvRepository) {
              return NullChecks.checkNotNull(instance.provideContentAreasUseCase(contentAreaTvRepository));
           }

}
