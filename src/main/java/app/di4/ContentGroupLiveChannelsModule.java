package app.di4;

import com.brimetec.data.live.ContentGroupLiveChannelsUseCase;

import app.data.contentgroup.ContentGroupRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class ContentGroupLiveChannelsModule implements Provider {

    /**
     * Builds the use case from a ContentGroupRepository; ChannelsContentGroupModule takes its
     * result as input.
     */
    public static ContentGroupLiveChannelsUseCase provideContentGroupLiveChannels(TvServicesModule tvServicesModule,
        ContentGroupRepository repository) {
        return Preconditions.checkNotNull(tvServicesModule.provideContentGroupLiveChannelsUseCase(repository));
    }
}
