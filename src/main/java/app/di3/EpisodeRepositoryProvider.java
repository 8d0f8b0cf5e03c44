/*
 * Builds the LiveRepository from the AssetsDb, the ContentDataStore, a ChannelDataSource and a
 * DisposableContainer through AccountComponent.provideLiveRepository.
 */
package app.di3;

import com.ixdezo.android.data.storage.db.asset.AssetsDb;
import api.ContentDataStore;
import channel.ChannelDataSource;
import disposables.DisposableContainer;
import live.LiveRepository;

public abstract class EpisodeRepositoryProvider implements dagger.internal.Factory {
    public static LiveRepository provide(AccountComponent instance, AssetsDb assetsDb, ContentDataStore contentDataStore,
                                         ChannelDataSource channelDataSource, DisposableContainer disposableContainer) {
        // The DisposableContainer is passed on as given, and provide registers nothing in it. A
        // null result throws before the cast to LiveRepository.
        return (LiveRepository) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLiveRepository(assetsDb, contentDataStore, channelDataSource, disposableContainer));
    }
}
