/*
 * Supplies the DeepLinkSource that AccountComponent builds from the ContentApi, the
 * ContentDataStore, a ChannelDataSource, the AssetsDb and the CacheConfig.
 */
package app.di3;

import com.ixdezo.android.data.storage.db.asset.AssetsDb;
import api.ContentApi;
import api.ContentDataStore;
import channel.ChannelDataSource;
import app.cache.CacheConfig;
import deeplink.DeepLinkSource;

public abstract class ContentLocalRepositoryProvider implements dagger.internal.Factory {
    public static DeepLinkSource provide(AccountComponent instance, ContentApi contentApi,
                                         ContentDataStore contentDataStore, ChannelDataSource localDataSource,
                                         AssetsDb assetsDb, CacheConfig cacheConfig) {
        // The ChannelDataSource arrives as localDataSource and goes in third. A null result throws
        // before the cast to DeepLinkSource.
        return (DeepLinkSource) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDeepLinkSource(contentApi, contentDataStore, localDataSource, assetsDb, cacheConfig));
    }
}
