/*
 * Builds the AssetPurchaseInvalidator binding through the domain module's
 * provideAssetsCacheCleaner, combining the purchase holder with a cache invalidation listener.
 */
package app.di3;

import app.cache.listener.CacheInvalidationListener;
import app.purchase.cache.AssetPurchaseHolder;
import app.purchase.cache.AssetPurchaseInvalidator;

public abstract class AssetPurchaseInvalidatorFactory implements dagger.internal.Factory {
    public static AssetPurchaseInvalidator provideAssetPurchaseInvalidator(DomainModule domainModule, AssetPurchaseHolder assetPurchaseHolder, CacheInvalidationListener cacheInvalidationListener) {
        // Both dependencies are forwarded in the order the module method declares; the result is
        // null-checked and then cast.
        return (AssetPurchaseInvalidator) dagger.internal.Preconditions.checkNotNullFromProvides(
                domainModule.provideAssetsCacheCleaner(assetPurchaseHolder, cacheInvalidationListener)
        );
    }
}
