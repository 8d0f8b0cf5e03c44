/*
 * Builds the GetAssetAdBannerUseCase through DomainModule from the advertising repository and the
 * remote config facade, passed in that order. A null result from the module fails with
 * NullPointerException instead of reaching callers.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.config.firebase.RemoteConfigFacade;
import app.advertising.AdvertisingRepository;
import oneplusone.feature.shared.advertising.use_case.GetAssetAdBannerUseCase;

public abstract class AssetAdBannerUseCaseProvider implements Provider {
    public static GetAssetAdBannerUseCase provide(DomainModule domainModule, AdvertisingRepository advertisingRepository, RemoteConfigFacade remoteConfigFacade) {
        return (GetAssetAdBannerUseCase) Preconditions.checkNotNull(domainModule.provideAssetAdBannerUseCase(advertisingRepository, remoteConfigFacade));
    }
}
