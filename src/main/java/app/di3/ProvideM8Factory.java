/*
 * Obtains the LocalAssetRepository from the account component. It is built from the assets
 * database, the heartbeats cache provider, a ModelSerializer and a DisposableContainer, in that
 * order. Dagger's check throws NullPointerException if the component returns null, and the value
 * is then cast.
 */
package app.di3;

import com.ixdezo.android.data.storage.db.asset.AssetsDb;
import datasource.HeartbeatsCacheProvider;
import localassets.LocalAssetRepository;
import rx.DisposableContainer;
import serialization.ModelSerializer;

public abstract class ProvideM8Factory implements dagger.internal.Factory {
    public static LocalAssetRepository provide(
		    final AccountComponent accountComponent,
		    final AssetsDb assetsDb,
		    final HeartbeatsCacheProvider heartbeatsCacheProvider,
		    final ModelSerializer modelSerializer,
		    final DisposableContainer disposableContainer) {
        return (LocalAssetRepository) dagger.internal.Preconditions.checkNotNullFromProvides(accountComponent.provideLocalAssetRepository(
                assetsDb, heartbeatsCacheProvider, modelSerializer, disposableContainer));
    }
}
