/*
 * Wraps a VodDetailsLoader, the type SubscriptionMapProvider returns, into an
 * AssetDetailsMetaLoader through DomainModule.provideAssetDetailsUseCase, and rejects a null
 * result.
 */
package app.di3;

import app.assetdetails.AssetDetailsMetaLoader;
import app.assetdetails.VodDetailsLoader;

public abstract class SubscriptionRepositoryProvider implements dagger.internal.Factory {
    public static AssetDetailsMetaLoader provide(DomainModule instance, VodDetailsLoader vodDetailsLoader) {
        return (AssetDetailsMetaLoader) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAssetDetailsUseCase(vodDetailsLoader));
    }
}
