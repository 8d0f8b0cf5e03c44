/*
 * Builds ChannelsContentGroupUseCase through TvServicesModule from a
 * ContentGroupLiveChannelsUseCase, the type ContentGroupLiveChannelsModule supplies. checkNotNull
 * throws if the result is null.
 */
package app.di4;

import com.brimetec.data.live.ChannelsContentGroupUseCase;
import com.brimetec.data.live.ContentGroupLiveChannelsUseCase;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class ChannelsContentGroupModule implements Provider {

    public static ChannelsContentGroupUseCase provideChannelsContentGroup(TvServicesModule tvServicesModule,
        ContentGroupLiveChannelsUseCase channelsUseCase) {
        return Preconditions.checkNotNull(tvServicesModule.provideChannelsContentGroupUseCase(channelsUseCase));
    }
}
