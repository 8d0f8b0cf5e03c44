/*
 * Supplies the RelatedAssetsConfig binding from the domain module's
 * provideVodRelatedConfigUseCase, which receives the remote config facade; the checked value is
 * cast to RelatedAssetsConfig.
 */
package app.di3;

import com.ixdezo.tv.usecase.RelatedAssetsConfig;

import com.ixdezo.config.firebase.RemoteConfigFacade;

public abstract class RelatedAssetsConfigFactory implements dagger.internal.Factory {
    public static RelatedAssetsConfig provideRelatedAssetsConfig(DomainModule domainModule, RemoteConfigFacade remoteConfigFacade) {
        return (RelatedAssetsConfig) dagger.internal.Preconditions.checkNotNullFromProvides(
                domainModule.provideVodRelatedConfigUseCase(remoteConfigFacade)
        );
    }
}
