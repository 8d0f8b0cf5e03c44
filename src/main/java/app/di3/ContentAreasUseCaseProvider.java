/*
 * Wraps DomainModule.provideContentAreasUseCase, which makes a ContentAreasUseCase from a
 * ContentAreaTvRepository; checkNotNull makes a null result fail with NullPointerException.
 */
package app.di3;

import com.brimetec.domain.contentarea.ContentAreaTvRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.tv.usecase.ContentAreasUseCase;

public abstract class ContentAreasUseCaseProvider implements Provider {
       public static ContentAreasUseCase provideContentAreasUseCase(DomainModule instance, ContentAreaTvRepository contentAreaTvRepository) {
              return Preconditions.checkNotNull(instance.provideContentAreasUseCase(contentAreaTvRepository));
           }

}
