/*
 * Builds GetRelatedListForNextPlayingMovieUseCase through the domain module from the feature
 * toggle manager, the user type provider, the content-group resource and the expiration remote
 * config, in that order. A null result makes Dagger's check throw NullPointerException; otherwise
 * the value is cast to the return type.
 */
package app.di3;

import app.freeaccess.FeatureToggleManager;
import com.ixdezo.tv.usecase.playback.GetRelatedListForNextPlayingMovieUseCase;
import app.expiration.CgTimeExpirationRemoteConfig;

public abstract class ProvideRelatedMovieUseCaseFactory implements dagger.internal.Factory {
    public static GetRelatedListForNextPlayingMovieUseCase provide(
            final DomainModule domainModule,
            final FeatureToggleManager featureToggleManager,
            final com.ixdezo.tv.util.UserTypeProvider userTypeProvider,
            final com.ixdezo.tv.cache.resource.contentGroupData.ContentGroupResource contentGroupResource,
            final CgTimeExpirationRemoteConfig cgTimeExpirationRemoteConfig) {
        return (GetRelatedListForNextPlayingMovieUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(domainModule.provideRelatedMovieListUseCase(
                featureToggleManager, userTypeProvider, contentGroupResource, cgTimeExpirationRemoteConfig));
    }
}
