/*
 * Builds the SwitchProfileUseCase binding through the domain module from the profile repository,
 * the WFSession, the asset repository and a SwitchProfileListener.
 */
package app.di3;

import com.brimetec.domain.asset.AssetRepository;

import com.ixdezo.tv.cache.SwitchProfileListener;
import com.ixdezo.tv.usecase.SwitchProfileUseCase;
import com.brimetec.data.network.wildfire.WFSession;

import profile.ProfileRepository;

public abstract class SwitchProfileUseCaseFactory implements dagger.internal.Factory {
    /**
     * Four dependencies are forwarded in declared order; a null module result throws
     * NullPointerException, and any other type fails the cast.
     */
    public static SwitchProfileUseCase provideSwitchProfileUseCase(DomainModule domainModule, ProfileRepository profileRepository, WFSession wFSession, AssetRepository assetRepository, SwitchProfileListener switchProfileListener) {
        return (SwitchProfileUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(
                domainModule.provideSwitchProfileUseCase(profileRepository, wFSession, assetRepository, switchProfileListener)
        );
    }
}
