/*
 * Supplies the AssetPurchaseHolder from UiModule.provideVideoAdHelper, failing with
 * NullPointerException on a null result.
 */
package app.di3;

import app.purchase.cache.AssetPurchaseHolder;

public abstract class AssetPurchaseHolderProvider implements dagger.internal.Factory {
    public static AssetPurchaseHolder provide(UiModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideVideoAdHelper());
    }
}
