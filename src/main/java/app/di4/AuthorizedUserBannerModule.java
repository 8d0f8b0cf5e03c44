package app.di4;

import com.brimetec.data.banner.AuthorizedUserBannerActionUseCase;

import channel.ChannelConfig;
import inject.NullChecks;
import inject.Provider;

public abstract class AuthorizedUserBannerModule implements Provider {

    /**
     * Builds the authorized-user banner action use case from a ChannelConfig through
     * TvServicesModule.
     */
    public static AuthorizedUserBannerActionUseCase provideAuthorizedUserBannerAction(TvServicesModule tvServicesModule,
        ChannelConfig channelConfig) {
        return NullChecks.checkNotNull(tvServicesModule.provideAuthorizedUserBannerActionUseCase(channelConfig));
    }
}
