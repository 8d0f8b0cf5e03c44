package app.di4;

import com.brimetec.data.live.ContentGroupLiveChannelsUseCase;

import contentrepo.ContentAreaRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class ContentGroupLiveChannelsModule implements Provider {

    /**
     * Builds the use case from a ContentAreaRepository; ChannelsContentGroupModule takes its
     * result as input.
     */
    public static ContentGroupLiveChannelsUseCase provideContentGroupLiveChannels(TvServicesModule tvServicesModule,
        ContentAreaRepository repository) {
        return Preconditions.checkNotNull(tvServicesModule.provideContentGroupLiveChannelsUseCase(repository));
    }
}
