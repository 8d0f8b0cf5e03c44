package app.di3;

import app.purchase.cache.AssetPurchaseHolder;

public abstract class TrackingProvider implements Pf.d_2 {
    public static AssetPurchaseHolder provide(UiModule instance) {
        // The AssetPurchaseHolder comes from UiModule.provideVideoAdHelper with no inputs.
        return (AssetPurchaseHolder) Pf.c_2.c(instance.provideVideoAdHelper());
    }
}
