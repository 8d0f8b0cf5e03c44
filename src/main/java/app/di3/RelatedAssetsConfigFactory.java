package app.di3;

import com.ixdezo.tv.usecase.RelatedAssetsConfig;

import com.ixdezo.config.firebase.RemoteConfigFacade;

public abstract class RelatedAssetsConfigFactory implements Pf.d_2 {
    /**
     * The remote config facade is the only input the domain module receives.
     */
    public static RelatedAssetsConfig provideRelatedAssetsConfig(DomainModule domainModule, RemoteConfigFacade remoteConfigFacade) {
        // The cast pins the result to RelatedAssetsConfig.
        return (RelatedAssetsConfig) Pf.c_2.c(
                domainModule.provideVodRelatedConfigUseCase(remoteConfigFacade)
        );
    }
}
