/*
 * Builds the ContentAreaRepository from the ContentApi, a ChannelDataSource, the AssetsDb and the
 * CacheConfig through AccountComponent.provideContentAreaRepository.
 */
package app.di3;

import com.ixdezo.android.data.storage.db.asset.AssetsDb;
import api.ContentApi;
import channel.ChannelDataSource;
import app.cache.CacheConfig;
import contentarea.ContentAreaRepository;

public abstract class AssetsRepositoryProvider implements dagger.internal.Factory {
    public static ContentAreaRepository provide(AccountComponent instance, ContentApi contentApi,
                                                ChannelDataSource channelDataSource, AssetsDb assetsDb, CacheConfig cacheConfig) {
        // The four collaborators pass through unchanged in declared order. A null result throws
        // NullPointerException before the cast.
        return (ContentAreaRepository) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideContentAreaRepository(contentApi, channelDataSource, assetsDb, cacheConfig));
    }
}
