package app.di3;

import app.assetdetails.AssetDetailsMetaLoader;
import app.assetdetails.VodDetailsLoader;

public abstract class SubscriptionRepositoryProvider implements Pf.d_2 {
    public static AssetDetailsMetaLoader provide(DomainModule instance, VodDetailsLoader vodDetailsLoader) {
        // The AssetDetailsMetaLoader is built over a VodDetailsLoader, the type that
        // SubscriptionMapProvider returns.
        return (AssetDetailsMetaLoader) Pf.c_2.c(instance.provideAssetDetailsUseCase(vodDetailsLoader));
    }
}
