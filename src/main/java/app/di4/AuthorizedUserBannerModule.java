package app.di4;

import com.brimetec.data.banner.AuthorizedUserBannerActionUseCase;

import api.BannerApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class AuthorizedUserBannerModule implements Provider {

    /**
     * Builds the authorized-user banner action use case from a BannerApi through
     * TvServicesModule.
     */
    public static AuthorizedUserBannerActionUseCase provideAuthorizedUserBannerAction(TvServicesModule tvServicesModule,
        BannerApi channelConfig) {
        return Preconditions.checkNotNull(tvServicesModule.provideAuthorizedUserBannerActionUseCase(channelConfig));
    }
}
