/*
 * Builds ContentAreasSyncUseCase from a ContentAreaTvRepository, a ContentAreasUseCase and a
 * ContentAreaProvider through DomainModule.provideUpdateMenuUseCase.
 */
package app.di3;

import com.brimetec.domain.contentarea.ContentAreaTvRepository;
import com.ixdezo.tv.usecase.ContentAreasUseCase;
import com.ixdezo.tv.util.ContentAreaProvider;
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase;

public abstract class PlaybackUseCaseProvider implements dagger.internal.Factory {
    public static ContentAreasSyncUseCase provide(DomainModule instance,
                                                  ContentAreaTvRepository contentAreaTvRepository, ContentAreasUseCase contentAreasUseCase,
                                                  ContentAreaProvider contentAreaProvider) {
        // The ContentAreaTvRepository input is the type ProfileFeatureProvider returns. The
        // module's result is null-checked, then cast.
        return (ContentAreasSyncUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideUpdateMenuUseCase(contentAreaTvRepository, contentAreasUseCase, contentAreaProvider));
    }
}
