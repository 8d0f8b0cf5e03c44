/*
 * Produces a ContentGroupChannelsProvider via DomainModule from a ContentGroupResource, the type
 * that ApiRequestProvider and SecondaryApiRequestProvider return, together with the
 * CgTimeExpirationRemoteConfig. The result passes Preconditions.checkNotNull, so a null module
 * result throws.
 */
package app.di3;

import app.expiration.CgTimeExpirationRemoteConfig;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import live.epg.ContentGroupChannelsProvider;
import com.ixdezo.tv.cache.resource.contentGroupData.ContentGroupResource;

public abstract class ContentGroupChannelsUseCaseProvider implements Provider {
    public static ContentGroupChannelsProvider provide(DomainModule domainModule, ContentGroupResource contentGroupResource, CgTimeExpirationRemoteConfig cgTimeExpirationRemoteConfig) {
        return (ContentGroupChannelsProvider) Preconditions.checkNotNull(domainModule.provideContentGroupChannelsUseCase(contentGroupResource, cgTimeExpirationRemoteConfig));
    }
}
