/*
 * Builds GetSecurityModeUseCase through the domain module from four inputs: the content-group
 * resource, the expiration remote config, the channel program loader and the feature toggle
 * manager. They are forwarded in the order they are declared. A null result makes Dagger's
 * checkNotNullFromProvides throw NullPointerException, and the checked value is then cast to the
 * return type.
 */
package app.di3;

import app.freeaccess.FeatureToggleManager;
import com.ixdezo.tv.domain.securitymode.GetSecurityModeUseCase;
import app.expiration.CgTimeExpirationRemoteConfig;
import tv.gallery.preview.ChannelProgramLoader;

public abstract class ProvideGetSecurityModeUseCaseFactory implements dagger.internal.Factory {
    public static GetSecurityModeUseCase provide(
		    final DomainModule domainModule,
		    final com.ixdezo.tv.cache.resource.contentGroupData.ContentGroupResource contentGroupResource,
		    final CgTimeExpirationRemoteConfig cgTimeExpirationRemoteConfig,
		    final ChannelProgramLoader channelProgramLoader,
		    final FeatureToggleManager featureToggleManager) {
        return (GetSecurityModeUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(domainModule.provideSecurityModeUseCase(contentGroupResource, cgTimeExpirationRemoteConfig, channelProgramLoader, featureToggleManager));
    }
}
