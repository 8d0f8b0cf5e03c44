/*
 * Clears the assets cache when a loaded asset's purchased flag no longer matches the one
 * remembered for the same id, then forgets the remembered entry.
 */
package app.purchase.cache

import app.cache.listener.CacheInvalidationListener
import com.commonWildfire.dto.assets.Vod
import com.ixdezo.android.data.cache.policy.InvalidateReason

class AssetPurchaseInvalidator(
    private val assetPurchaseHolder: AssetPurchaseHolder,
    private val clearCacheListener: CacheInvalidationListener,
) {
    fun invalidateIfPurchaseChanged(asset: Vod) {
        // Example: with ("a", false) stored and asset "a" purchased true, this invalidates once
        // and clears the holder. A stored null against false also counts as changed.
        if (assetPurchaseHolder.getAssetPurchase()?.id == asset.id &&
            assetPurchaseHolder.getAssetPurchase()?.purchased != asset.purchased
        ) {
            clearCacheListener.onInvalidated(InvalidateReason.ASSETS_API)
            assetPurchaseHolder.clear()
        }
    }
}
