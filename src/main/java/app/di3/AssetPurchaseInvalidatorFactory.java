package app.di3;

import app.cache.listener.CacheInvalidationListener;
import app.purchase.cache.AssetPurchaseHolder;
import app.purchase.cache.AssetPurchaseInvalidator;

public abstract class AssetPurchaseInvalidatorFactory implements Pf.d_2 {
    /**
     * The purchase holder and invalidation listener are forwarded in this order, unchanged.
     */
    public static AssetPurchaseInvalidator provideAssetPurchaseInvalidator(DomainModule domainModule, AssetPurchaseHolder assetPurchaseHolder, CacheInvalidationListener cacheInvalidationListener) {
        // The cast throws ClassCastException unless the result is an AssetPurchaseInvalidator.
        return (AssetPurchaseInvalidator) Pf.c_2.c(
                domainModule.provideAssetsCacheCleaner(assetPurchaseHolder, cacheInvalidationListener)
        );
    }
}
