package app.di4;

import com.brimetec.data.live.ContentGroupLiveChannelsUseCase;

import contentrepo.ContentAreaRepository;
import inject.NullChecks;
import inject.Provider;

public abstract class ContentGroupLiveChannelsModule implements Provider {

    /**
     * Builds the use case from a ContentAreaRepository; ChannelsContentGroupModule takes its
     * result as input.
     */
    public static ContentGroupLiveChannelsUseCase provideContentGroupLiveChannels(TvServicesModule tvServicesModule,
        ContentAreaRepository repository) {
        return NullChecks.checkNotNull(tvServicesModule.provideContentGroupLiveChannelsUseCase(repository));
    }
}
