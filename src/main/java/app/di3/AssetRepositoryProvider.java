/*
 * Creates the ChannelRepository from a ContentApi, a ContentDataStore and the AssetsDb through
 * AccountComponent.provideChannelRepository.
 */
package app.di3;

import com.ixdezo.android.data.storage.db.asset.AssetsDb;
import api.ContentApi;
import api.ContentDataStore;
import channels.ChannelRepository;

public abstract class AssetRepositoryProvider implements dagger.internal.Factory {
    public static ChannelRepository provide(AccountComponent instance, ContentApi contentApi, ContentDataStore contentDataStore,
                                            AssetsDb assetsDb) {
        // A null result from provideChannelRepository throws NullPointerException here and is
        // never cast or returned.
        return (ChannelRepository) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideChannelRepository(contentApi, contentDataStore, assetsDb));
    }
}
