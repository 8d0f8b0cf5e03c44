package app.di3;

import tvcontent.ContentAreaTvRepository;
import com.ixdezo.tv.usecase.ContentAreasUseCase;
import com.ixdezo.tv.util.ContentAreaProvider;
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase;

public abstract class PlaybackUseCaseProvider implements Pf.d_2 {
    public static ContentAreasSyncUseCase provide(DomainModule instance,
                                                  ContentAreaTvRepository contentAreaTvRepository, ContentAreasUseCase contentAreasUseCase,
                                                  ContentAreaProvider contentAreaProvider) {
        // The ContentAreasSyncUseCase comes from provideUpdateMenuUseCase with the TV content area
        // repository, the content areas use case and the ContentAreaProvider.
        return (ContentAreasSyncUseCase) Pf.c_2.c(instance.provideUpdateMenuUseCase(contentAreaTvRepository, contentAreasUseCase, contentAreaProvider));
    }
}
